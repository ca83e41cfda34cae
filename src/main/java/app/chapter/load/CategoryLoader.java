package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.BeHelpfulRequest;
import cn.dalvotro.business.parser.UsefulRecord;

import java.util.List;

/**
 * 分类信息加载器
 */
public class CategoryLoader extends Task {
    // 输入参数
    public int categoryId;
    public int sortOrder;
    public int limit;

    // 输出: 分类列表
    public List<UsefulRecord> categories;

    RequestTask pendingRequest;

    private void startCategories() {
        requestCategories();
    }

    @Override
    public void run() {
        startCategories();
    }

    void requestCategories() {
        BeHelpfulRequest request = new BeHelpfulRequest();
        // categoryId, sortOrder and limit go to contentId, usefulType and commentId.
        request.contentId = categoryId;
        request.usefulType = sortOrder;
        request.commentId = limit;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new CategoryHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 分类信息加载回调 ══════════════════════════════════════════════
    void onCategoriesResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        BeHelpfulRequest response = (BeHelpfulRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        // categories is the response comments list, replaced on each success.
        categories = response.comments;
        finish();
    }
}
