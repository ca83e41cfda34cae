/*
 * Lets the exam record screen's hint view retry loading: its refresh action reloads the list from
 * the first page.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class ExamRecordSwipeRefreshListener implements HintView.RefreshListener{
    final ActivityCourseExamRecord host;

    ExamRecordSwipeRefreshListener(ActivityCourseExamRecord host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.loadFirstPage();
    }
}
