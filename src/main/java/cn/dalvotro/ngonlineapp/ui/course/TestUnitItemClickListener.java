/*
 * Opens a lesson's exam paper when a lesson row of ActivityCourseTestUnit is tapped, passing the
 * host's classId and courseId and the lesson's name; taps on child views do nothing.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.business.parser.CourseLesson;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;

class TestUnitItemClickListener implements FraListAdapter.FraListItemEventListener{
    final ActivityCourseTestUnit host;

    TestUnitItemClickListener(ActivityCourseTestUnit host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        CourseLesson lesson = (CourseLesson)host.adapter.getItem(position);
        // Null items and lessons whose existLessonExam flag is false are ignored.
        if (null != lesson && lesson.existLessonExam) {
            ActivityCoursePaper.launch(host, lesson.examPaperId, 0, 0, host.classId, host.courseId, lesson.courseLessonName);
        }
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {

    }
}
