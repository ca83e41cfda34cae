/*
 * Shows one recruitment announcement as a row with a banner icon, title and start time. createView
 * inflates the row and routes taps on its constraint layout to NoticeClickListener; bindData reads
 * the entry at position from a List of RecruitAnnouncement, sizes the icon from the screen width,
 * then asks ImageLoader to load it.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.RecruitAnnouncement;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import com.melderio.mediaplayer.utils.AppUtil;

import java.util.List;

public class CourseNoticeItem extends ViewItem {

    private ConstraintLayout layout;

    private ImageView icon;
    private TextView name;
    private TextView time;

    @Override
    public View createView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.list_item_course_notice, null);

        layout = (ConstraintLayout) view.findViewById(R.id.layout_course_notice);

        icon = (ImageView) view.findViewById(R.id.course_notice_icon);

        name = (TextView) view.findViewById(R.id.course_notice_name);
        time = (TextView) view.findViewById(R.id.course_notice_time);

        layout.setOnClickListener(new NoticeClickListener(this));

        return view;
    }

    @Override
    public void releaseView(View downloadView) {
        icon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        List<RecruitAnnouncement> dataSource = (List<RecruitAnnouncement>) source;
        RecruitAnnouncement data = dataSource.get(position);

        // A null entry leaves every view holding whatever it showed before.
        if (data != null) {

            name.setText(TextUtils.isEmpty(data.title) ? "" : data.title);

            // Only the first 16 characters of startTime are shown, so a non-empty startTime
            // shorter than that throws from substring.
            time.setText(TextUtils.isEmpty(data.startTime) ? "" : data.startTime.substring(0, 16));

            // icon spans the screen width minus 30dp, with a 690:330 aspect ratio
            int screenWidth = AppUtil.getDisplayMetrics(NGApplication.currentContext).widthPixels;
            // Example: a 1080 px wide screen where 30dp converts to 90 px gives a width of 990 px
            // and a height of 990 * 330 / 690 = 473 px; multiplying before dividing keeps integer
            // precision.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - AppUtil.dp2px(NGApplication.currentContext, 30.0F), (screenWidth - AppUtil.dp2px(NGApplication.currentContext, 30.0F)) * 330 / 690);
            icon.setLayoutParams(params);

            ImageLoader.displayImage(data.iconUrl, icon);
        }

    }
}
