/*
 * Routes taps on the exam paper list of ActivityCourseTestGraduate. A row tap opens the exam
 * detail for the paper's studentExamResultId, while a tap on a child view launches the paper
 * itself with its examPaperId, examTimeLength and the host's classId and courseId; a null item is
 * skipped only for child taps.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.business.parser.ExamPaper;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;

class TestGraduateItemClickListener implements FraListAdapter.FraListItemEventListener{
    final ActivityCourseTestGraduate host;

    TestGraduateItemClickListener(ActivityCourseTestGraduate host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        ExamPaper paper = (ExamPaper)host.adapter.getItem(position);
        ActivityCourseExamDetail.start(host, paper.studentExamResultId, 1);
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {
        ExamPaper paper = (ExamPaper)host.adapter.getItem(position);
        if (null != paper)
            ActivityCoursePaper.launch(host, paper.examPaperId, paper.examTimeLength, 1, host.classId, host.courseId, "");
    }
}
