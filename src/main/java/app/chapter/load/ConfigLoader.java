package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.AttentionRequest;

/**
 * 配置信息加载器
 */
public class ConfigLoader extends Task {
    // 输入: 资源 ID
    public int resourceId;
    // 输出: 配置值
    public int configValue;

    RequestTask pendingRequest;

    private void startConfig() {
        requestConfig();
    }

    @Override
    public void run() {
        startConfig();
    }

    void requestConfig() {
        AttentionRequest request = new AttentionRequest();
        // resourceId is sent as contentId.
        request.contentId = resourceId;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new ConfigHandler(this));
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

    // ═══ 配置信息加载回调 ══════════════════════════════════════════════
    void onConfigResult(RequestTask request) {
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

        // configValue is the response attentionDegree.
        configValue = response.attentionDegree;
        finish();
    }
}
