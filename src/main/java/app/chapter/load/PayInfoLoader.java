package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.PostCommentRequest;

/**
 * 支付信息加载器
 */
public class PayInfoLoader extends Task {
    // 输入参数
    public long productId;
    public double price;
    public double discount;
    public String productName;

    RequestTask pendingRequest;

    private void startPayInfo() {
        requestPayInfo();
    }

    @Override
    public void run() {
        startPayInfo();
    }

    void requestPayInfo() {
        PostCommentRequest request = new PostCommentRequest();
        // Inputs map onto comment-request fields: productId to postId, productName to
        // commentContent, discount to latitude and price to longitude.
        request.postId = productId;
        request.commentContent = productName;
        request.latitude = discount;
        request.longitude = price;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new PayInfoHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 支付信息加载回调 ══════════════════════════════════════════════
    void onPayInfoResult(RequestTask request) {
        // Nothing from the response is kept. The task only finishes, with or without an error.
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        PostCommentRequest response = (PostCommentRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        finish();
    }
}
