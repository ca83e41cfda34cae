/*
 * Shows one enrolled class as a row with the course icon, name, note, lecturer and a
 * learning-progress bar with a percent label. createView inflates the row and caches its views.
 * bindData then fills them from the ClassInfo at this item's position, and releaseView clears the
 * icon drawable. Clicks on the row go through CourseMyClickListener to dispatchClick.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.business.parser.Course;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class CourseMyItem extends ViewItem{

    private RelativeLayout layout;
    private ImageView icon;
    private TextView nameView;
    private TextView descView;
    private TextView percentView;
    private TextView teacherView;
    private LinearLayout teacherLayout;
    private ProgressBar progressBar;

    public CourseMyItem(){

    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_course_my_new, null);
        layout = view.findViewById(R.id.layout_course_my);
        icon = view.findViewById(R.id.course_icon);
        nameView = view.findViewById(R.id.course_name);
        descView = view.findViewById(R.id.course_desc);
        teacherLayout = view.findViewById(R.id.layout_course_teacher);
        teacherView = view.findViewById(R.id.course_teacher);
        progressBar = view.findViewById(R.id.progesss1);
        percentView = view.findViewById(R.id.course_percent);
        layout.setOnClickListener(new CourseMyClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View convertView) {
        icon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<ClassInfo> parent = (List<ClassInfo>) data;
        ClassInfo classInfo = parent.get(position);
        // If the entry or its courseStatusVo is null nothing is rebound, so a recycled row keeps
        // the previous course's content.
        if(null != classInfo){
            Course course = classInfo.courseStatusVo;
            if(null != course){
                ImageLoader.displayImage(course.iconUrl, icon);
                nameView.setText(TextUtils.isEmpty(course.courseName)?"":course.courseName);
                descView.setText(TextUtils.isEmpty(course.note)?"":course.note);

                // An empty lecturer shows as "--" rather than a blank.
                teacherView.setText(TextUtils.isEmpty(course.lecturer) ? "--" : course.lecturer);
                progressBar.setProgress(course.progress);

                // The label reads the progress back from the bar, which ProgressBar clamps to its
                // 0..max range, so the text always matches the bar; progress 45 gives "已学45%".
                percentView.setText("已学" + new StringBuffer().append(progressBar.getProgress()).append("%"));
            }
        }
    }
}
