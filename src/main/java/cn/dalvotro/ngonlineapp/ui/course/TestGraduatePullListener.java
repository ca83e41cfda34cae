/*
 * Reloads the ActivityCourseTestGraduate records when the list is pulled down, by calling the
 * host's requestRecords, the same call its hint view retry uses.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TestGraduatePullListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final ActivityCourseTestGraduate host;

    TestGraduatePullListener(ActivityCourseTestGraduate host) {
        this.host = host;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This pull direction triggers nothing here.
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.requestRecords();
    }
}
