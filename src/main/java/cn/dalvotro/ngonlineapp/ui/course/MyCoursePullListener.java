package cn.dalvotro.ngonlineapp.ui.course;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling through a() loads the next page; b() reloads the first page.
 */
class MyCoursePullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ActivityMyCourse activity;

    MyCoursePullListener(ActivityMyCourse owner) {
        activity = owner;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadMore();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.loadFirstPage();
    }
}
