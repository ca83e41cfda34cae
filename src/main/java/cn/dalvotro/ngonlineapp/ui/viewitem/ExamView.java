/*
 * Fills one exam entry for a class. createView inflates the layout, caches its views and puts two
 * listeners on it: the unit area reports a plain dispatchClick, and the graduate area reports
 * dispatchEvent with type 1. bindData reads the ClassInfo at the inherited position and its
 * Course, and shows the icon, name and note. It then compares the class start and end times with
 * the current time, along with the shelf status, to decide whether both areas are enabled.
 * releaseView clears the icon.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.business.parser.Course;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

import app.util.TimeFormatter;

/**
 * 考试条目
 */
public class ExamView extends ViewItem{

    RelativeLayout layoutExam;

    ImageView icon;
    TextView courseName;
    TextView courseDesc;
    TextView courseStatus;
    TextView graduateText;
    ImageView editIcon1;
    LinearLayout layoutGraduate;
    LinearLayout layoutUnit;
    TextView unitText;
    ImageView editIcon2;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_course_exam, null);
        layoutExam = (RelativeLayout) view.findViewById(R.id.layout_course_exam);
        icon = (ImageView) view.findViewById(R.id.course_icon);
        courseName = (TextView) view.findViewById(R.id.course_name);
        courseDesc = (TextView) view.findViewById(R.id.course_desc);
        layoutGraduate = (LinearLayout) view.findViewById(R.id.layout_test_graduate);
        layoutUnit = (LinearLayout) view.findViewById(R.id.layout_test_unit);
        courseStatus = (TextView) view.findViewById(R.id.course_status);
        graduateText = (TextView) view.findViewById(R.id.gradute_text);
        unitText = (TextView) view.findViewById(R.id.unit_text);
        editIcon1 = (ImageView) view.findViewById(R.id.icon_edit1);
        editIcon2 = (ImageView) view.findViewById(R.id.icon_edit2);
        layoutUnit.setOnClickListener(new ExamUnitClickListener(this));
        layoutGraduate.setOnClickListener(new ExamGraduateClickListener(this));
        return view;
    }

    @Override
    public void bindData(LayoutInflater inflater, Object object) {
        List list = (List<ClassInfo>) object;
        ClassInfo classInfo = (ClassInfo) list.get(position); //班级信息
        // A null class or course returns before any view is touched, so a recycled row keeps its
        // previous content and click state.
        if (null == classInfo) return;
        Course courseStatusVo = classInfo.courseStatusVo; //课程信息
        if (null == courseStatusVo) return;
        if (null == courseStatusVo) return;
        ImageLoader.displayImage(courseStatusVo.iconUrl, icon);
        courseName.setText(TextUtils.isEmpty(courseStatusVo.courseName) ? "" : courseStatusVo.courseName);
        courseDesc.setText(!TextUtils.isEmpty(courseStatusVo.note) ? courseStatusVo.note : "");
        // The formatted current time is compared as a string with startTime and endTime, so the
        // ordering is only right when both sides share the same fixed-width format; startTime and
        // endTime must be non-null.
        String currentTimeString = String.valueOf(TimeFormatter.format(System.currentTimeMillis()));
        // The checks run in order: not yet started, then off shelf, then ended, and the first
        // match wins. For example, a class that has not started shows 未开始 even if its course is
        // also off shelf.
        if (classInfo.startTime.compareTo(currentTimeString) > 0) { //考试未开始
            courseStatus.setVisibility(View.VISIBLE);
            courseStatus.setText("未开始");
            // Making both areas non-clickable keeps their listeners from firing, so neither
            // dispatchClick nor dispatchEvent is reached for an unavailable exam.
            layoutUnit.setClickable(false);
            layoutGraduate.setClickable(false);
            // The grey text, border_style14 background and disabled icon are repeated in all three
            // unavailable branches, so a change to the disabled look has to be made in each one.
            graduateText.setTextColor(Color.parseColor("#aa848e99"));
            unitText.setTextColor(Color.parseColor("#aa848e99"));
            layoutUnit.setBackgroundResource(R.drawable.border_style14);
            layoutGraduate.setBackgroundResource(R.drawable.border_style14);
            editIcon1.setImageResource(R.drawable.course_test_disable);
            editIcon2.setImageResource(R.drawable.course_test_disable);
        } else
            //下架
            if (courseStatusVo.shelfStatus == 2) {
                courseStatus.setVisibility(View.VISIBLE);
                courseStatus.setText("已下架");
                layoutUnit.setClickable(false);
                layoutGraduate.setClickable(false);
                graduateText.setTextColor(Color.parseColor("#aa848e99"));
                unitText.setTextColor(Color.parseColor("#aa848e99"));
                layoutUnit.setBackgroundResource(R.drawable.border_style14);
                layoutGraduate.setBackgroundResource(R.drawable.border_style14);
                editIcon1.setImageResource(R.drawable.course_test_disable);
                editIcon2.setImageResource(R.drawable.course_test_disable);
            } else
            //已过期
            if (classInfo.endTime.compareTo(currentTimeString) < 0) {
                courseStatus.setVisibility(View.VISIBLE);
                courseStatus.setText("已结束");
                layoutUnit.setClickable(false);
                layoutGraduate.setClickable(false);
                graduateText.setTextColor(Color.parseColor("#aa848e99"));
                unitText.setTextColor(Color.parseColor("#aa848e99"));
                layoutUnit.setBackgroundResource(R.drawable.border_style14);
                layoutGraduate.setBackgroundResource(R.drawable.border_style14);
                editIcon1.setImageResource(R.drawable.course_test_disable);
                editIcon2.setImageResource(R.drawable.course_test_disable);
            } else {
                // This branch resets every property the disabled branches change: clickability,
                // colours, backgrounds and icons. That way a row recycled from a disabled entry
                // comes back fully active, and the status label is removed with GONE.
                courseStatus.setVisibility(View.GONE);
                layoutUnit.setClickable(true);
                layoutGraduate.setClickable(true);
                graduateText.setTextColor(Color.parseColor("#FA8A3F"));
                // The two areas get separate accent colours and backgrounds here, unlike the
                // shared grey look of the disabled states.
                unitText.setTextColor(Color.parseColor("#16bf99"));
                layoutUnit.setBackgroundResource(R.drawable.border_style10);
                layoutGraduate.setBackgroundResource(R.drawable.border_style9);
                editIcon1.setImageResource(R.drawable.course_test_edit_icon);
                editIcon2.setImageResource(R.drawable.course_test_graduate_icon);
            }
    }


    @Override
    public void releaseView(View v) {
        icon.setImageDrawable(null);
    }
}
