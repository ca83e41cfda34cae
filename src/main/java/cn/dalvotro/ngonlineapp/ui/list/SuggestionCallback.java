/*
 * When the suggestion load task finishes, this clears the fragment's request reference and passes
 * the task to onLoadResult. The finished task must be a ContentPager for the cast to hold.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.ContentPager;
import app.http.EmptyTaskListener;
import app.http.Task;

/**
 * 建议加载任务回调
 * 处理加载完成事件
 */
class SuggestionCallback extends EmptyTaskListener {
    final FraSuggestion suggestion;

    SuggestionCallback(FraSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onTaskFinished(Task task) {
        // 清除请求引用
        suggestion.request = null;

        // 处理加载结果
        suggestion.onLoadResult((ContentPager) task);
    }
}
