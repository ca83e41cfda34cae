/*
 * Binds one CourseInfo row with a left-hand icon, a title, a description line, a formatted publish
 * time and a formatted comment count. createView must run first: it inflates the layout, keeps its
 * views and makes the whole row clickable. bindData fills those views from the element at the
 * inherited position in the data list. releaseView clears the icon.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CountFormatter;
import app.util.TimeFormatter;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class SugLeftImageTextHolder extends ViewItem {

    public ImageView icon;
    public TextView titleView;
    public TextView commentCountView;
    public TextView timeView;
    public TextView subtitleView;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_sug_left_image_textii, null);
        icon = (ImageView) convertView.findViewById(R.id.icon);
        titleView = (TextView) convertView.findViewById(R.id.text);
        subtitleView = (TextView) convertView.findViewById(R.id.text3);
        timeView = (TextView) convertView.findViewById(R.id.TV_time);
        commentCountView = (TextView) convertView.findViewById(R.id.text2);
        // The listener is set on the row's root view and is given this holder.
        convertView.setOnClickListener(new GroupClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // Drops the old icon drawable before the holder is reused.
        icon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        @SuppressWarnings("unchecked")
        List<CourseInfo> channels = (List<CourseInfo>) data;
        final CourseInfo item = channels.get(position);
        titleView.setText(item.contentName);
        // contentIcon is loaded with no null or empty check, unlike the resource-based holders.
        ImageLoader.displayImage(item.contentIcon, icon);

        // A non-empty description gets " >>" appended; for example, "Intro" becomes "Intro >>".
        // Null or empty sets empty text, so a reused row does not keep an old subtitle.
        if (item.contentDesc != null && !item.contentDesc.isEmpty()) {
            subtitleView.setText(item.contentDesc + " >>");
        }
        else {
            subtitleView.setText("");
        }

        // Publish time and comment count are set on every bind, so no earlier value survives
        // reuse.
        String strI = TimeFormatter.formatTime(item.publishTime);
        timeView.setText(strI);

        String commentCountText= CountFormatter.formatCount(item.commentsNum);
        commentCountView.setText(commentCountText);
    }
}
