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
     * Same pairing as MyCoursePullRefreshListener: a calls loadMore and b calls refresh; swapping
     * them swaps what each gesture does.
     */
    @Override
    public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
        progress.loadMore();
    }

    @Override
    public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
        progress.refresh();
    }
}
