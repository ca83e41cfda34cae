/*
 * Publishes one post. requestPostAdd copies type, title, content and coordinates into a
 * PostAddRequest and runs it as an ErrorAwareRequest. PostAddHandler passes the finished request
 * to onPostAddResult, which saves the new postId or the error and then finishes.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.PostAddRequest;

/**
 * 发布帖子
 */
public class PostAddLoader extends Task {
    // 输入参数
    public String postType;
    public String postTitle;
    public String postContent;
    // 经度
    public double longitude;
    // 纬度
    public double latitude;

    // 输出
    public long postId;

    RequestTask pendingRequest;

    private void startPostAdd() {
        requestPostAdd();
    }

    @Override
    public void run() {
        startPostAdd();
    }

    void requestPostAdd() {
        PostAddRequest request = new PostAddRequest();
        request.postType = postType;
        request.postTitle = postTitle;
        request.postContent = postContent;
        // Latitude and longitude are copied as given, with no range check, and unset fields go out
        // as 0.0.
        request.latitude = latitude;
        request.longitude = longitude;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new PostAddHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 发布帖子回调 ══════════════════════════════════════════════
    void onPostAddResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        PostAddRequest response = (PostAddRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        // On either error path postId stays 0, or keeps its earlier value, so it means something
        // only when no error was set.
        postId = response.postId;
        finish();
    }
}
