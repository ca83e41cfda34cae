/*
 * Keeps the question counter and progress bar in step with scrolling. After every scroll it takes
 * the first visible item as the current question.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * ActivityCoursePaper 成员匿名内部类 PaperScrollListener 提取
 */
class PaperScrollListener extends RecyclerView.OnScrollListener {
    private final ActivityCoursePaper paper;

    PaperScrollListener(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //获取第一个可见view的位置
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        manager.getItemCount();
        // 1-based: first visible position 0 shows question 1, and with 4 questions the bar reads 1
        // * 100 / 4 = 25. The questions list must be non-empty.
        ActivityCoursePaper.currentIndex = firstItemPosition + 1;
        paper.currentCountText.setText(ActivityCoursePaper.currentIndex + "");
        paper.progressBar.setProgress(ActivityCoursePaper.currentIndex * 100 / paper.questions.size());
    }
}
