/*
 * Passes a previous-question click to the paper adapter, along with the position and question
 * captured when the row was bound.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.business.parser.ExamQuestion;

/**
 * 上一题按钮点击监听器
 * 处理上一题按钮点击事件
 */
class LeftButtonClickListener implements View.OnClickListener {
    final CoursePaperAdapter adapter;
    final int position;
    final ExamQuestion question;

    LeftButtonClickListener(CoursePaperAdapter adapter, int position, ExamQuestion question) {
        this.adapter = adapter;
        this.position = position;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // A new listener is set on every bind, so the captured position and question follow the
        // row's current contents.
        adapter.notifyLeftClick(v, position, question);
    }
}
