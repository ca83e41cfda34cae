/*
 * Reads the attention degree of one content item. requestPlayCount sends an AttentionRequest for
 * contentId as an ErrorAwareRequest, and PlayCountHandler routes the finished request to
 * onPlayCountResult. That method copies attentionDegree or the error and finishes. cancel forwards
 * to the pending request as well.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.AttentionRequest;

/**
 * 播放次数（关注度）加载器
 */
public class PlayCountLoader extends Task {
    // 输入: 内容 ID
    public int contentId;
    // 输出: 关注度
    public int attentionDegree;

    RequestTask pendingRequest;

    private void startPlayCount() {
        requestPlayCount();
    }

    @Override
    public void run() {
        startPlayCount();
    }

    void requestPlayCount() {
        AttentionRequest request = new AttentionRequest();
        request.contentId = contentId;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new PlayCountHandler(this));
        // Stored before run, so a handler that fires during run clears this field afterwards
        // rather than having its clear overwritten.
        pendingRequest = task;
        task.run();
    }

    @Override
    public void cancel() {
        super.cancel();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    // ═══ 播放次数加载回调 ══════════════════════════════════════════════
    void onPlayCountResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        AttentionRequest response = (AttentionRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        attentionDegree = response.attentionDegree;
        finish();
    }
}
