/*
 * Passes a next-question click to the paper adapter, along with the position and question captured
 * when the row was bound.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.business.parser.ExamQuestion;

/**
 * 下一题按钮点击监听器
 * 处理下一题按钮点击事件
 */
class RightButtonClickListener implements View.OnClickListener {
    final CoursePaperAdapter adapter;
    final int position;
    final ExamQuestion question;

    RightButtonClickListener(CoursePaperAdapter adapter, int position, ExamQuestion question) {
        this.adapter = adapter;
        this.position = position;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // A new listener is set on every bind, so these values match the question that the row is
        // showing now.
        adapter.notifyRightClick(v, position, question);
    }
}
