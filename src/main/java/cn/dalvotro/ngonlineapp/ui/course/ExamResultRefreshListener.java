/*
 * Retry hook for the exam result screen's hint view: a refresh request reloads the screen from its
 * first page through loadFirstPage.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class ExamResultRefreshListener implements HintView.RefreshListener {
    final ActivityCourseExamResult activity;

    ExamResultRefreshListener(ActivityCourseExamResult owner) {
        activity = owner;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
