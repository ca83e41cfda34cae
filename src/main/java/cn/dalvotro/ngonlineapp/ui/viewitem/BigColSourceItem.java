/*
 * Binds one CourseInfo from a list to a big-column row that shows a title, an image, a source
 * label and a publish time. createView must run first: it inflates the row, caches its views and
 * wires a BigColImageClickListener, which reports this item's position on a click. bindData then
 * refreshes the cached views for the entry at position, and releaseView clears the image drawable.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import app.util.TimeFormatter;

import java.util.List;

public class BigColSourceItem extends ViewItem {
    private LinearLayout layout;
    private ImageView image;
    private TextView titleView;
    private RelativeLayout sourceLayout;
    private TextView sourceView;
    private TextView timeView;


    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_col_imagev, null);
        layout = view.findViewById(R.id.bigcol_linear);
        image = view.findViewById(R.id.bigcol_img);
        titleView = view.findViewById(R.id.bigcol_title);
        sourceLayout = view.findViewById(R.id.source_layout);
        sourceView = view.findViewById(R.id.source);
        timeView= view.findViewById(R.id.bigcol_time);
        layout.setOnClickListener(new BigColImageClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View view) {
        image.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> parent = (List<CourseInfo>) data;
        CourseInfo courseInfo = parent.get(position);
        titleView.setText(courseInfo.contentName);

        List<ContentResource> content = courseInfo.contentResources;
        // A null or empty resource list hides the source label with INVISIBLE, which keeps its
        // space in the layout, and leaves the image as it was.
        if(content == null || content.size() == 0) {
            sourceLayout.setVisibility(View.INVISIBLE);
            sourceView.setText("");
        } else {
            if(null != courseInfo.contentIcon) {
                ImageLoader.displayImage(courseInfo.contentIcon, image);
            } else {
                ImageLoader.displayImage(content.get(0).resourceIcon, image);
            }
            // The source label follows the first resource only: it is shown when that resource's
            // resourceSource is non-empty, and cleared and hidden otherwise.
            if (content.get(0).resourceSource != null && !content.get(0).resourceSource.isEmpty()) {
                sourceView.setText(content.get(0).resourceSource);
                sourceLayout.setVisibility(View.VISIBLE);
            } else {
                sourceView.setText("");
                sourceLayout.setVisibility(View.INVISIBLE);
            }
        }
        long contentTime = courseInfo.publishTime;
        // A publishTime of 0 is treated as unset and gives an empty label; any other value goes
        // through TimeFormatter.formatPublishTime.
        if(contentTime != 0) {
            String str = TimeFormatter.formatPublishTime(contentTime);
            timeView.setText(str);
        } else {
            timeView.setText("");
        }
    }
}
