/*
 * Per-question buttons of the paper. Previous and next scroll the list by one item and update the
 * shared static currentIndex, the counter text and the progress bar; submit asks for confirmation.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

import cn.dalvotro.business.parser.ExamQuestion;
import cn.dalvotro.ngonlineapp.ui.list.CoursePaperAdapter;

/**
 * ActivityCoursePaper 成员匿名内部类 PaperItemListener 提取
 */
class PaperItemListener implements CoursePaperAdapter.OnPaperActionListener {
    private final ActivityCoursePaper paper;

    PaperItemListener(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void onLeftClick(View child, int position, ExamQuestion question) {
        // The target is position - 1, and its 1-based number equals position: from position 3 it
        // scrolls to item 2 and shows question 3.
        paper.recyclerView.scrollToPosition(position - 1);
        ActivityCoursePaper.currentIndex = position;
        paper.currentCountText.setText(ActivityCoursePaper.currentIndex + "");
        // Integer percent: question 3 of 8 gives 300 / 8 = 37. The questions list must not be
        // empty, or the division throws.
        paper.progressBar.setProgress(ActivityCoursePaper.currentIndex * 100 / paper.questions.size());
    }

    @Override
    public void onRightClick(View child, int position, ExamQuestion question) {
        paper.recyclerView.scrollToPosition(position + 1);
        // The target is position + 1, and its 1-based number is position + 2: from position 3 it
        // scrolls to item 4 and shows question 5.
        ActivityCoursePaper.currentIndex = position + 2;
        paper.currentCountText.setText(ActivityCoursePaper.currentIndex + "");
        paper.progressBar.setProgress(ActivityCoursePaper.currentIndex * 100 / paper.questions.size());
    }

    @Override
    public void onSubmitClick(View child, int position, ExamQuestion question) {
        paper.confirmSubmit();
    }
}
