package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ConfigLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class HtmlRequestCallback extends EmptyTaskListener {
    final ActivityHtml html;

    HtmlRequestCallback(ActivityHtml html) {
        this.html = html;
    }

    @Override
    public void onTaskFinished(Task task) {
        // Cleared before the result handler runs, so the handler may start a new request.
        this.html.refreshTask = null;
        this.html.onRepliesLoaded((ConfigLoader) task);
    }
}
