/*
 * Lets the ActivityCourseTestGraduate hint view retry by calling requestRecords, the same reload
 * the pull-down gesture uses.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class TestGraduateRefreshListener implements HintView.RefreshListener{
    final ActivityCourseTestGraduate host;

    TestGraduateRefreshListener(ActivityCourseTestGraduate host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.requestRecords();
    }
}
