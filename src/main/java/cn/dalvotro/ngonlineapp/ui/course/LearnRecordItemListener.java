/*
 * Opens the player screen for a tapped study-record row, passing its class id and course, with
 * empty strings for the class name, start time and end time; child taps are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnRecord 中列表项点击监听器。
 */
class LearnRecordItemListener implements cn.dalvotro.ngonlineapp.ui.list.FraListAdapter.FraListItemEventListener {
    private final ActivityCourseLearnRecord activity;

    LearnRecordItemListener(ActivityCourseLearnRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        cn.dalvotro.business.parser.CourseStudyRecord record =
            (cn.dalvotro.business.parser.CourseStudyRecord) activity.adapter.getItem(position);
        // A null item from the adapter ends the tap without navigation.
        if (record != null) {
            ActivityCourseLearnPlay.launch(activity, record.classId, record.course, "", "", "");
        }
    }

    @Override
    public void onItemChildClick(int position, int subPosition) {
        // 暂无子项点击处理
    }
}
