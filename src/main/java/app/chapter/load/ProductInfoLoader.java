package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.PostAddRequest;

/**
 * 产品信息加载器
 */
public class ProductInfoLoader extends Task {
    // 输入参数
    public String bookId;
    public String token;
    public String sessionKey;
    // 经度
    public double minValue;
    // 纬度
    public double maxValue;

    // 输出
    public long total;

    RequestTask pendingRequest;

    private void startProductInfo() {
        requestProductInfo();
    }

    @Override
    public void run() {
        startProductInfo();
    }

    void requestProductInfo() {
        PostAddRequest request = new PostAddRequest();
        // bookId, token and sessionKey go to postType, postTitle and postContent. maxValue goes to
        // latitude and minValue to longitude.
        request.postType = bookId;
        request.postTitle = token;
        request.postContent = sessionKey;
        request.latitude = maxValue;
        request.longitude = minValue;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new ProductInfoHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 产品信息加载回调 ══════════════════════════════════════════════
    void onProductInfoResult(RequestTask request) {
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

        // total is taken from the response postId.
        total = response.postId;
        finish();
    }
}
