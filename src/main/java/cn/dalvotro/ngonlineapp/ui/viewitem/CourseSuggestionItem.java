/*
 * Shows one class as a row with course icon, name, description, lecturer and start time.
 * createView caches the views and routes taps on the outer layout through
 * CourseSuggestionClickListener; bindData takes the entry at position from a List of ClassInfo,
 * reading the course fields from its courseVo and the start time from the class itself.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class CourseSuggestionItem extends ViewItem {

    RelativeLayout layout;

    ImageView icon;
    TextView name;
    TextView desc;

    LinearLayout teacherLayout;
    TextView teacher;

    LinearLayout timeLayout;
    TextView time;

    @Override
    public View createView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.list_item_course_suggestion, null);

        layout = (RelativeLayout) view.findViewById(R.id.layout_course_suggestion);

        icon = (ImageView) view.findViewById(R.id.course_icon);
        name = (TextView) view.findViewById(R.id.course_name);
        desc = (TextView) view.findViewById(R.id.course_desc);

        teacherLayout = (LinearLayout) view.findViewById(R.id.layout_course_teacher);
        teacher = (TextView) view.findViewById(R.id.course_teacher);

        timeLayout = (LinearLayout) view.findViewById(R.id.layout_course_time_info);
        time = (TextView) view.findViewById(R.id.course_time);

        layout.setOnClickListener(new CourseSuggestionClickListener(this));

        return view;
    }

    @Override
    public void releaseView(View downloadView) {
        icon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        List<ClassInfo> dataSource = (List<ClassInfo>) source;
        ClassInfo data = dataSource.get(position);

        // Without a courseVo every course field is cleared and ImageLoader is still called, with a
        // null address.
        if (data.courseVo != null) {
            name.setText(TextUtils.isEmpty(data.courseVo.courseName) ? "" : data.courseVo.courseName);
            desc.setText(TextUtils.isEmpty(data.courseVo.note) ? "" : data.courseVo.note);

            // An empty lecturer shows a dash placeholder, unlike the other text fields, which fall
            // back to empty.
            teacher.setText(TextUtils.isEmpty(data.courseVo.lecturer) ? "--" : data.courseVo.lecturer);

            ImageLoader.displayImage(data.courseVo.iconUrl, icon);

        } else {
            name.setText("");
            desc.setText("");

            teacher.setText("");

            ImageLoader.displayImage(null, icon);
        }

        // Runs whether or not courseVo exists; only the first 16 characters are shown, so a
        // shorter non-empty startTime throws.
        time.setText(TextUtils.isEmpty(data.startTime) ? "" : data.startTime.substring(0, 16));

    }
}
