/*
 * Binds one CourseInfo from a list to a big-column row that shows a title, an image, a teacher
 * name and an attention count. createView inflates the row and caches its child views in fields,
 * so it must run before bindData. bindData then only updates those cached views for the entry at
 * this item's position. releaseView drops the image drawable so a recycled row stops holding the
 * bitmap.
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

import app.util.CountFormatter;

import java.util.List;

public class BigColImageItem extends ViewItem {
    private LinearLayout layout;
    private ImageView image;
    private TextView titleView;
    private TextView teachView;
    private TextView timeView;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_col_imageiv, null);
        layout = view.findViewById(R.id.bigcol_linear);
        image = view.findViewById(R.id.bigcol_img);
        titleView = view.findViewById(R.id.bigcol_title);
        teachView = view.findViewById(R.id.bigcol_teach);
        timeView= view.findViewById(R.id.bigcol_time);
        layout.setOnClickListener(new SuggestClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View view) {
        image.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        // data must be the whole course list, and the row picks its own entry by position, so
        // position must be a valid index into it.
        List<CourseInfo> parent = (List<CourseInfo>) data;
        CourseInfo courseInfo = parent.get(position);
        titleView.setText(courseInfo.contentName);

        List<ContentResource> content = courseInfo.contentResources;
        // With a null or empty resource list the image view is left untouched; otherwise
        // contentIcon wins and the first resource's icon is the fallback.
        if(content == null || content.size() == 0) {
        } else {
            if(null != courseInfo.contentIcon) {
                ImageLoader.displayImage(courseInfo.contentIcon, image);
            } else {
                ImageLoader.displayImage(content.get(0).resourceIcon, image);
            }
        }
        List<CourseAttribute> attrList = courseInfo.contentAttrs;
        if(attrList == null || attrList.size() == 0) {
            teachView.setText("");
        } else {
            // Only the first attribute is examined. A kind-1 attribute must carry a non-null
            // value, since its length is read, and an empty value blanks the label.
            CourseAttribute attr = attrList.get(0);
            // kind 1 carries the teacher name
            if(attr.attrKind == 1 && attr.attrValue.length() > 0){
                teachView.setText(attr.attrValue);
            } else {
                teachView.setText("");
            }
        }

        // timeView shows the formatted attentionDegree here, not a time.
        String str = CountFormatter.formatCount(courseInfo.attentionDegree);
        timeView.setText(str);

    }
}
