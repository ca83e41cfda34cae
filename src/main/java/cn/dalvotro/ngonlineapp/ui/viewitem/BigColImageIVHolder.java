/*
 * Renders one CourseInfo row with a large image, a title, a speaker value and a formatted
 * attention count. createView must run first: it inflates the layout, keeps its views and sets the
 * outer layout's click listener. bindData then fills those views from the element at the inherited
 * position in the data list. releaseView clears the image.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CountFormatter;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class BigColImageIVHolder extends ViewItem {

    private LinearLayout bigColLayout;
    private ImageView image;
    private TextView titleView;
    private TextView teachView;
    private TextView attentionCountView;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_col_imageiv, null);
        bigColLayout = (LinearLayout) convertView.findViewById(R.id.bigcol_linear);
        image = (ImageView) convertView.findViewById(R.id.bigcol_img);
        titleView = (TextView) convertView.findViewById(R.id.bigcol_title);
        teachView = (TextView) convertView.findViewById(R.id.bigcol_teach);
        // The view with id bigcol_time is used here to show the attention count.
        attentionCountView = (TextView) convertView.findViewById(R.id.bigcol_time);

        bigColLayout.setOnClickListener(new BigColImageIVClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // bindData may set no image, so clearing keeps a reused row from showing a stale picture.
        image.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        @SuppressWarnings("unchecked")
        List<CourseInfo> channels = (List<CourseInfo>) data;
        final CourseInfo item = channels.get(position);

        titleView.setText(item.contentName);
        List<ContentResource> imageList=item.contentResources;
        // An image loads only when contentResources is non-empty. A non-null contentIcon is
        // preferred over the first resource's icon.
        if (imageList != null && imageList.size() != 0) {
            if(item.contentIcon!=null)
                ImageLoader.displayImage(item.contentIcon, image);
            else
                ImageLoader.displayImage(imageList.get(0).resourceIcon, image);
        }

        //讲者
        List<CourseAttribute> attrsList = item.contentAttrs;
        if (attrsList != null && attrsList.size() != 0) {
            CourseAttribute attr = attrsList.get(0);
            // Only a first attribute of kind 1 with a non-empty value is shown, as the bare value.
            // Otherwise the text is emptied.
            if (attr.attrKind == 1 && attr.attrValue.length() > 0) {
                teachView.setText(String.format("%s", attr.attrValue));
            } else {
                teachView.setText("");
            }
        } else {
            teachView.setText("");
        }


        // The count is set on every bind, so unlike the speaker line it needs no branch that
        // empties it.
        String attentionStr= CountFormatter.formatCount(item.attentionDegree);
        attentionCountView.setText(attentionStr);
    }
}
