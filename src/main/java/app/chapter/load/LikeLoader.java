/*
 * Sends one helpful mark for the given contentId, usefulType and commentId. requestLike fills a
 * BeHelpfulRequest and runs it as an ErrorAwareRequest. LikeHandler returns the finished request
 * to onLikeResult, which keeps the returned records or records the error, and finishes on every
 * path.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.BeHelpfulRequest;
import cn.dalvotro.business.parser.UsefulRecord;

import java.util.List;

/**
 * 点赞 (有用) 请求
 */
public class LikeLoader extends Task {
    // 输入参数
    public int contentId;
    /**
     * Copied to the request as plain ints, with no range given for usefulType; zero is sent for
     * any field never set.
     */
    public int usefulType;
    public int commentId;

    // 输出: 点赞记录
    public List<UsefulRecord> likeRecords;

    RequestTask pendingRequest;

    private void startLike() {
        requestLike();
    }

    @Override
    public void run() {
        startLike();
    }

    void requestLike() {
        BeHelpfulRequest request = new BeHelpfulRequest();
        request.contentId = contentId;
        request.usefulType = usefulType;
        request.commentId = commentId;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new LikeHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 点赞请求回调 ══════════════════════════════════════════════
    void onLikeResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        // The cast relies on getParser returning the BeHelpfulRequest set in requestLike.
        BeHelpfulRequest response = (BeHelpfulRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        // likeRecords is the response usefulRecords list, replaced on each success.
        likeRecords = response.usefulRecords;
        finish();
    }
}
