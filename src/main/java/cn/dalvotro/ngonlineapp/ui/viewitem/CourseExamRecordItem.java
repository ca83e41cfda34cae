/*
 * Shows one StudentExamRecord per list row: the course name, the exam time, and the right and
 * total question counts.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dalvotro.business.parser.StudentExamRecord;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class CourseExamRecordItem extends ViewItem {
    private TextView examTime;
    private TextView courseName;
    private TextView rightCount;
    private TextView totalCount;

    @Override
    public View createView(LayoutInflater inflater) {
        // No click listener is attached, so this row does not dispatch clicks.
        View view = inflater.inflate(R.layout.list_item_course_exam_record, null);
        courseName = (TextView) view.findViewById(R.id.course_name);
        examTime = (TextView) view.findViewById(R.id.exam_time);
        rightCount = (TextView) view.findViewById(R.id.right_count);
        totalCount = (TextView) view.findViewById(R.id.total_count);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<StudentExamRecord> records = (List<StudentExamRecord>) data;
        StudentExamRecord record = records.get(position);
        // A null record gets the placeholders "", "~", "-" and "-" instead of values.
        if (record != null) {
            // A null or empty name or time is shown as an empty string.
            courseName.setText(TextUtils.isEmpty(record.courseName)?"":record.courseName);
            examTime.setText(TextUtils.isEmpty(record.createTime)?"":record.createTime);
            // The count is appended to "" so setText takes a CharSequence; passing the int alone
            // would be read as a resource id.
            rightCount.setText(record.rightQuestionCount + "");
            totalCount.setText(record.makeQuestionCount + "");
        } else {
            courseName.setText("");
            examTime.setText("~");
            rightCount.setText("-");
            totalCount.setText("-");
        }
    }

    /**
     * There are no images to clear, so nothing is released.
     */
    @Override
    public void releaseView(View v) {
    }
}
