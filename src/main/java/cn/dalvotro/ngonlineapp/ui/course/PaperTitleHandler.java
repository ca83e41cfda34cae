/*
 * Handler, bound to the looper of the thread that creates it, that writes msg.obj into
 * currentTimeText and skips the update while that view is null. obj must be a String, or the cast
 * throws.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.os.Handler;
import android.os.Message;

/**
 * ActivityCoursePaper 成员匿名内部类 PaperTitleHandler 提取
 */
class PaperTitleHandler extends Handler {
    private final ActivityCoursePaper paper;

    PaperTitleHandler(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (paper.currentTimeText != null) {
            paper.currentTimeText.setText((String) msg.obj);
        }
    }
}
