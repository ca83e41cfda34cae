/*
 * Launches exams from the course test list. A row tap opens the unit test for the row's course and
 * class. A tap on a child view opens the graduation exam, which also receives the course name and
 * exam paper id.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseTest 中列表项点击监听器。
 */
class TestItemListener implements cn.dalvotro.ngonlineapp.ui.list.FraListAdapter.FraListItemEventListener {
    private final ActivityCourseTest test;

    TestItemListener(ActivityCourseTest test) {
        this.test = test;
    }

    @Override
    public void onItemClick(int position) {
        cn.dalvotro.business.parser.ClassInfo item = (cn.dalvotro.business.parser.ClassInfo) test.adapter.getItem(position);
        if (item != null) {
            cn.dalvotro.business.parser.Course course = item.courseStatusVo;
            // Both the row item and its courseStatusVo must be present; if either is null, the tap
            // has no effect.
            if (course != null) {
                ActivityCourseTestUnit.launch(test, course.courseId, item.classId);
            }
        }
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {
        // childPosition is never consulted, so every child view of a row leads to the same
        // graduation exam.
        cn.dalvotro.business.parser.ClassInfo item = (cn.dalvotro.business.parser.ClassInfo) test.adapter.getItem(position);
        if (item != null) {
            cn.dalvotro.business.parser.Course course = item.courseStatusVo;
            if (course != null) {
                ActivityCourseTestGraduate.launch(test, course.courseId, item.classId, course.courseName, course.examPaperId);
            }
        }
    }
}
