/*
 * Builds and fills one course row: createView inflates the layout, caches its child views and
 * hooks a click listener on the inner linear layout. bindData must run after createView, since it
 * reads the cached views and uses the inherited position to pick the CourseInfo from the bound
 * list. The image falls back from the course icon to the first resource's icon to a placeholder,
 * and the teacher and time lines come from the first two attributes. releaseView clears the image
 * when the row is recycled.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

/**
 * 大专栏条目
 */

public class BigColumnView extends ViewItem {

    private ImageView image;
    private TextView title;
    private TextView teach;
    private TextView time;
    private LinearLayout linear;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_col_imageiii, null);
        linear = (LinearLayout) view.findViewById(R.id.bigcol_linear);
        image = (ImageView) view.findViewById(R.id.bigcol_img);
        title = (TextView) view.findViewById(R.id.bigcol_title);
        teach = (TextView) view.findViewById(R.id.bigcol_teach);
        time = (TextView) view.findViewById(R.id.bigcol_time);
        linear.setOnClickListener(new BigColumnClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View v) {
        image.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object object) {
        List data = (List<CourseInfo>) object;
        CourseInfo course = (CourseInfo) data.get(position);
        title.setText(course.contentName);

        //首图
        List<ContentResource> resources = course.contentResources;
        // With no resources the placeholder is shown even when contentIcon is set; contentIcon is
        // only consulted once at least one resource exists.
        if (null == resources || resources.size() == 0) {
            image.setImageResource(R.drawable.placeholder_h206);
        } else {
            String icon = course.contentIcon;
            if (icon != null) {
                ImageLoader.displayImage(icon, image);
            } else {
                ContentResource resource = (ContentResource) resources.get(0);
                ImageLoader.displayImage(resource.resourceIcon, image);
            }
        }
        List<CourseAttribute> attrs = course.contentAttrs;//课程属性
        // time is cleared up front because it is only overwritten when a second attribute exists;
        // with a single attribute, a recycled row would otherwise keep the previous entry's time.
        time.setText("");
        if (null == attrs || attrs.size() == 0) {
            teach.setText("");
        } else {
            CourseAttribute item = (CourseAttribute) attrs.get(0);
            // Only a kind 1 attribute in the first slot fills the teacher line, and only a kind 2
            // attribute in the second slot fills the time; attrValue must be non-null for these
            // checks.
            if ((item.attrKind == 1) && (item.attrValue.length() > 0)) {
                teach.setText(item.attrValue); //主讲老师
            } else {
                teach.setText("");
            }
            CourseAttribute item1 = attrs.size() > 1 ? (CourseAttribute) attrs.get(1) : null;
            if (null != item1) {
                if ((item1.attrKind == 2) && (item1.attrValue.length() > 0)) {
                    time.setText(item1.attrValue);
                } else {
                    time.setText("");
                }
            }
        }
    }
}
