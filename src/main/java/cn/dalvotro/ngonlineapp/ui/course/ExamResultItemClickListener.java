/*
 * Opens the detail screen for a tapped exam result, using the adapter item at the clicked position
 * and its studentExamResultId; taps on child views inside a row do nothing.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.business.parser.StudentExamRecord;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;

class ExamResultItemClickListener implements FraListAdapter.FraListItemEventListener{
    final ActivityCourseExamResult host;

    ExamResultItemClickListener(ActivityCourseExamResult host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        StudentExamRecord record = (StudentExamRecord)host.adapter.getItem(position);
        // A null item is skipped, so no detail screen opens.
        if(null != record){
            ActivityCourseExamDetail.start(host, record.studentExamResultId, 1);
        }
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {

    }
}
