/*
 * Routes the list's two pull gestures to the my-course activity, ignoring which view fired. Only
 * gestures allowed by the list's mode arrive; MyCourseItemClickListener, for one, switches it
 * between PULL_FROM_START and BOTH.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up loads the next page; pulling down reloads the first page.
 */
class MyCoursePullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ActivityMyCourse activity;

    MyCoursePullListener(ActivityMyCourse owner) {
        activity = owner;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMore();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFirstPage();
    }
}
