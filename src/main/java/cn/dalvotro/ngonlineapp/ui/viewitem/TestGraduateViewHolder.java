/*
 * Shows one exam paper as a graduate-test row. createView inflates it and wires the test button to
 * dispatchEvent with code 1 and the detail button to dispatchClick. bindData then fills the
 * question count, the duration and a result badge from the ExamPaper at position. The course name
 * and the remaining-attempts check come from static getters on ActivityCourseTestGraduate, so that
 * screen's values must be set before rows are bound.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ExamPaper;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseTestGraduate;

import java.util.List;

public class TestGraduateViewHolder extends ViewItem {


    TextView examResult;
    TextView courseName;
    TextView totalCount;
    TextView examTime;
    LinearLayout testButton;
    LinearLayout detailButton;
    TextView detailTest;

    @Override
    public View createView(LayoutInflater context) {
        View convertView = context.inflate(R.layout.list_item_course_test_graduate, null);
        examResult = (TextView) convertView.findViewById(R.id.exam_result);
        totalCount = (TextView) convertView.findViewById(R.id.total_count);
        examTime = (TextView) convertView.findViewById(R.id.exam_time);
        courseName = (TextView) convertView.findViewById(R.id.course_name);
        testButton = (LinearLayout) convertView.findViewById(R.id.test_btn);
        detailButton = (LinearLayout) convertView.findViewById(R.id.detail_btn);
        detailTest = (TextView) convertView.findViewById(R.id.detail_test);

        testButton.setOnClickListener(new TestBtnClickListener(this));
        detailButton.setOnClickListener(new DetailBtnClickListener(this));

        return convertView;
    }

    /**
     * Nothing is held that needs clearing.
     */
    @Override
    public void releaseView(View convertView) {

    }

    @Override
    public void bindData(LayoutInflater context, Object data) {
        // data must be a List of ExamPaper; a null entry leaves every view as previously bound.
        List<ExamPaper> list = (List<ExamPaper>)data;

        ExamPaper examPaper = list.get(position);
        if (examPaper != null) {
            courseName.setText(ActivityCourseTestGraduate.getCourseName());
            totalCount.setText("共" + examPaper.makeQuestionCount + "道题");
            // The stored length is divided by 60 before the minutes unit is appended.
            examTime.setText(examPaper.examTimeLength / 60 + "分钟");

            // With zero attempts the detail button is greyed and set non-clickable, so taps on it
            // reach no listener.
            if (examPaper.studentExamTimes == 0) {              //未考试
                examResult.setText("未考试");
                examResult.setBackgroundResource(R.drawable.border_style3);
                detailButton.setBackgroundResource(R.drawable.border_style14);
                detailTest.setTextColor(Color.parseColor("#aa848e99"));
                detailButton.setClickable(false);
            } else {                    //已考试
                // Both outcomes re-enable the detail button, and only the badge text and
                // background differ between pass and fail; every branch sets clickable, background
                // and colour, so a rebound row carries none of the previous paper's state.
                if (examPaper.pass) {       //已通过
                    examResult.setText("已通过");
                    examResult.setBackgroundResource(R.drawable.border_style2);
                    detailButton.setBackgroundResource(R.drawable.border_style10);
                    detailTest.setTextColor(Color.parseColor("#16bf99"));
                    detailButton.setClickable(true);
                }else{                          //未通过
                    examResult.setText("未通过");
                    examResult.setBackgroundResource(R.drawable.border_style3);
                    detailButton.setBackgroundResource(R.drawable.border_style10);
                    detailTest.setTextColor(Color.parseColor("#16bf99"));
                    detailButton.setClickable(true);
                }
            }

            //如果剩余次数为0，即不显示
            if(ActivityCourseTestGraduate.getRemainingCount() == 0){
                // Visibility is set in both cases, so a rebound row shows the test button again
                // when attempts remain.
                testButton.setVisibility(View.GONE);
            }
            else{
                testButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
