/*
 * Fills one exam record row: createView inflates the layout, caches the four text views and routes
 * clicks on the outer relative layout to dispatchClick. bindData then picks the StudentExamRecord
 * at the inherited position from the bound list. A null record leaves the row's previous content
 * untouched. The result badge's text and background switch on the pass flag.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.StudentExamRecord;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class ExamResultView extends ViewItem {


    TextView courseName;
    TextView totalCount;
    TextView examTime;
    TextView examResult;  //考试结果
    private RelativeLayout layoutResult;


    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_course_exam_result, null);
        layoutResult = (RelativeLayout) view.findViewById(R.id.layout_course_exam_result);
        examResult = (TextView) view.findViewById(R.id.exam_result);
        totalCount = (TextView) view.findViewById(R.id.total_count);
        examTime = (TextView) view.findViewById(R.id.exam_time);
        courseName = (TextView) view.findViewById(R.id.course_name);
        layoutResult.setOnClickListener(new ExamResultClickListener(this));
        return view;
    }

    @Override
    public void bindData(LayoutInflater inflater, Object object) {
        List list = (List<StudentExamRecord>) object;
        StudentExamRecord item = (StudentExamRecord) list.get(position);

        if (item != null) {
            courseName.setText(TextUtils.isEmpty(item.courseName) ? "" : item.courseName);
            // Puts makeQuestionCount between 共 and 道题; for example, 20 gives "共20道题".
            totalCount.setText("共" + item.makeQuestionCount + "道题");
            // Integer division drops leftover seconds, so 150 seconds shows 2分钟 and 59 seconds
            // shows 0分钟.
            examTime.setText(item.examTimeLength / 60 + "分钟");     //秒 转化成分钟  考试时长
            // Both branches set the text and the background, so a recycled row never keeps the
            // other state's badge.
            if (item.pass == true) {
                examResult.setText("已通过");
                examResult.setBackgroundResource(R.drawable.border_style2);
            } else {
                examResult.setText("未通过");
                examResult.setBackgroundResource(R.drawable.border_style3);
            }
        }
    }

    @Override
    public void releaseView(View v) {

    }
}
