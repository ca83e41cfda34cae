/*
 * Passes a submit click to the paper adapter, along with the position and question captured when
 * the row was bound.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.business.parser.ExamQuestion;

/**
 * 交卷按钮点击监听器
 * 处理交卷按钮点击事件
 */
class SubmitButtonClickListener implements View.OnClickListener {
    final CoursePaperAdapter adapter;
    final int position;
    final ExamQuestion question;

    SubmitButtonClickListener(CoursePaperAdapter adapter, int position, ExamQuestion question) {
        this.adapter = adapter;
        this.position = position;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // The row that shows the submit button decides what arrives here. That is the last
        // question, or the only one.
        adapter.notifySubmitClick(v, position, question);
    }
}
