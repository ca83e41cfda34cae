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
    final ExamQuestion paper;

    RightButtonClickListener(CoursePaperAdapter adapter, int position, ExamQuestion paper) {
        this.adapter = adapter;
        this.position = position;
        this.paper = paper;
    }

    /**
     * Forwards the position and question captured at bind time. Nothing happens until the adapter
     * has an action listener.
     */
    @Override
    public void onClick(View v) {
        adapter.notifyRightClick(v, position, paper);
    }
}
