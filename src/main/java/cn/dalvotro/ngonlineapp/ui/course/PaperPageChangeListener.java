/*
 * When an answer-sheet cell is tapped, scrolls the paper's list to that question and stores its
 * 1-based number in the static currentIndex and the counter text, so position 0 shows 1. It then
 * closes the sheet and restores full window alpha.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.list.AnswerSheetAdapter;

class PaperPageChangeListener implements AnswerSheetAdapter.OnItemClickListener {
    final ActivityCoursePaper activity;

    PaperPageChangeListener(ActivityCoursePaper owner) {
        activity = owner;
    }

    @Override
    public void onItemClick(int position, int group) {
        activity.recyclerView.scrollToPosition(position);
        ActivityCoursePaper.currentIndex = position + 1;
        activity.currentCountText.setText(ActivityCoursePaper.currentIndex + "");
        activity.dismissAnswerSheet();
        activity.setBackgroundAlpha(1.0f);
    }
}
