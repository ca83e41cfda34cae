/*
 * Shows one course application as a list row. createView inflates the row, keeps references to its
 * icon and text views, and routes taps on the container to dispatchClick. bindData then fills
 * those views from the ClassApplyInfo at the holder's position, and releaseView drops the icon
 * drawable. bindData relies on createView having run first, since it writes straight into the
 * cached views.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ClassApplyInfo;
import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.business.parser.Course;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class CourseReviewViewHolder extends ViewItem {

    private ImageView courseIcon;
    private TextView courseName;
    private TextView applyStatus;
    private TextView courseClass;
    private TextView applyTime;
    private RelativeLayout container;

    @Override
    public View createView(LayoutInflater context) {

        View convertView = context.inflate(R.layout.list_item_course_review_progress, null);

        container = (RelativeLayout) convertView.findViewById(R.id.layout_course_review_progress);
        courseIcon = (ImageView) convertView
                .findViewById(R.id.course_icon);
        courseName = (TextView) convertView
                .findViewById(R.id.course_name);
        applyStatus = (TextView) convertView
                .findViewById(R.id.apply_status);
        courseClass = (TextView) convertView
                .findViewById(R.id.course_class);
        applyTime = (TextView)convertView
                .findViewById(R.id.apply_time);

        container.setOnClickListener(new CourseReviewClickListener(this));

        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // Clearing the drawable means the row no longer holds its image once the view is released.
        courseIcon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater context, Object data) {
        // data must be a List of ClassApplyInfo with an entry at position, or the get below
        // throws.
        List<ClassApplyInfo> list = (List<ClassApplyInfo>)data;
        ClassApplyInfo applyInfo = list.get(position);
        // A null application, class or course ends binding here, so every view keeps whatever it
        // showed before.
        if(applyInfo == null)
            return;
        ClassInfo classInfo = applyInfo.clazz;
        if(classInfo == null)
            return;
        Course course = classInfo.courseVo;
        if(course == null)
            return;

        ImageLoader.displayImage(course.iconUrl, courseIcon);
        courseName.setText(course.courseName);
        courseClass.setText(classInfo.className);

        // Only status codes 1, 2 and 3 set a label and colour; any other code leaves applyStatus
        // as it was.
        switch (applyInfo.auditStatus){
            case 1:
                applyStatus.setText("审核中");
                applyStatus.setTextColor(Color.parseColor("#FF8E5D"));
                break;
            case 2:
                applyStatus.setText("已通过");
                applyStatus.setTextColor(Color.parseColor("#00CC4F"));
                break;
            case 3:
                applyStatus.setText("未通过");
                applyStatus.setTextColor(Color.parseColor("#F45151"));
                break;
            default:
        }

        // A null or empty createTime is shown as an empty string.
        applyTime.setText(TextUtils.isEmpty(applyInfo.createTime) ? "":applyInfo.createTime);
    }
}
