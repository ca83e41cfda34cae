package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.PlayCountLoader;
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
        this.html.onRepliesLoaded((PlayCountLoader) task);
    }
}
