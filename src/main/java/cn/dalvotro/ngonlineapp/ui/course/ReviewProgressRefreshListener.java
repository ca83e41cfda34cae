package cn.dalvotro.ngonlineapp.ui.course;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * ActivityCourseReviewProgress 匿名内部类提取
 */
class ReviewProgressRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final ActivityCourseReviewProgress progress;

    ReviewProgressRefreshListener(ActivityCourseReviewProgress progress) {
        this.progress = progress;
    }

    /**
     * Same pairing as MyCoursePullRefreshListener: pull-up calls loadMore and pull-down calls refresh; swapping
     * them swaps what each gesture does.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        progress.loadMore();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        progress.refresh();
    }
}
