package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.PostDeleteRequest;

/**
 * 简单信息加载器
 */
public class SimpleInfoLoader extends Task {
    // 输入参数: 内容 ID
    public long bookId;

    RequestTask pendingRequest;

    private void startSimpleInfo() {
        requestSimpleInfo();
    }

    @Override
    public void run() {
        startSimpleInfo();
    }

    void requestSimpleInfo() {
        PostDeleteRequest request = new PostDeleteRequest();
        // bookId is sent as the postId of a delete request.
        request.postId = bookId;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new SimpleInfoHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 简单信息加载回调 ═══════════════════════════════════════════════
    void onSimpleInfoResult(RequestTask request) {
        // Success carries no data; callers can only tell whether an error was set.
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        PostDeleteRequest response = (PostDeleteRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        finish();
    }
}
