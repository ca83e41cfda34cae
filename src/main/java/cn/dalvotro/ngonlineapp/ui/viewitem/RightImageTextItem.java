/*
 * Shows one course entry as a row with an image, title, publish time and comment count. createView
 * caches the views and makes the whole row clickable through RightImageTextClickListener; bindData
 * reads the entry at position from a List of CourseInfo, and releaseView clears the image.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;
import app.util.CountFormatter;
import app.util.TimeFormatter;

import java.util.List;

public class RightImageTextItem extends ViewItem {

    public ImageView image;public TextView title;public TextView time;public TextView subtitle;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_right_image_textii,null);
        image = (ImageView)view.findViewById(R.id.icon);
        title = (TextView)view.findViewById(R.id.text);
        time = (TextView) view.findViewById(R.id.TV_time);
        subtitle = (TextView)view.findViewById(R.id.text2);

        view.setOnClickListener(new RightImageTextClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View downloadView) {
        image.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        List<CourseInfo> dataSource = (List<CourseInfo>)source;
        CourseInfo data = dataSource.get(position);
        this.title.setText(data.contentName);
        ImageLoader.displayImage(data.contentIcon, image);

        // Unlike the announcement row, the time goes through formatTime rather than formatShort.
        String str = TimeFormatter.formatTime(data.publishTime);
        time.setText(str);

        // The subtitle holds only the comment count after CountFormatter, with no label.
        String count = CountFormatter.formatCount(data.commentsNum);

        subtitle.setText(count);

    }
}
