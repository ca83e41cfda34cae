/*
 * Renders one course study record as a row with the course name, the study date and the time
 * spent. createView inflates the row, caches three text views and attaches a PlainClickListener;
 * bindData fills them from the record at this item's position. The row holds no image, so
 * releaseView has nothing to free.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseStudyRecord;
import cn.dalvotro.ngonlineapp.R;

import app.util.TimeFormatter;

import java.util.List;

public class CourseLearnRecordItem extends ViewItem {

    ConstraintLayout layout;
    TextView courseName;
    TextView learnTime;
    TextView learnLength;
    public CourseLearnRecordItem(){

    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_course_learn_record, null);
        layout = view.findViewById(R.id.layout_course_learn_record);
        courseName = view.findViewById(R.id.course_name);
        learnTime = view.findViewById(R.id.learn_time);
        learnLength = view.findViewById(R.id.learn_length);
        layout.setOnClickListener(new PlainClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View convertView) {

    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseStudyRecord> parent = (List<CourseStudyRecord>) data;
        CourseStudyRecord learnRecord = parent.get(position);

        // A null record leaves all three labels with their previous text, while a null course only
        // blanks the name.
        if(null != learnRecord){
            if(null != learnRecord.course){
                courseName.setText(TextUtils.isEmpty(learnRecord.course.courseName) ? "" : learnRecord.course.courseName);
            }
            else{
                courseName.setText("");
            }
            // Keeps the first ten characters of studyDate and turns each hyphen into a dot. A
            // non-empty studyDate shorter than ten characters makes substring throw.
            learnTime.setText(TextUtils.isEmpty(learnRecord.studyDate) ? "" : learnRecord.studyDate.substring(0,10).replace("-","."));
            learnLength.setText(TimeFormatter.formatTimeLength(learnRecord.studyTimeLength));
        }
    }
}
