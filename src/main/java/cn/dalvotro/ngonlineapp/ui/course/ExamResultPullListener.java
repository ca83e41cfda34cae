/*
 * Maps the exam result list's pull gestures onto the screen's paging methods. Pulling down reloads
 * the first page and pulling up calls loadMore, both acting on the host screen.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExamResultPullListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final ActivityCourseExamResult host;

    ExamResultPullListener(ActivityCourseExamResult host) {
        this.host = host;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadMore();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadFirstPage();
    }
}
