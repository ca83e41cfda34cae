/*
 * Renders one CourseInfo row with a large image, a title, a speaker value and a time value, taken
 * from the first two attributes. createView inflates the layout, keeps its views and sets the
 * outer layout's click listener. It must run before bindData, which fills those views for the
 * element at the inherited position. releaseView clears the image.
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

public class BigColImageIIIHolder extends ViewItem {

    private LinearLayout bigColLayout;
    private ImageView image;
    private TextView titleView;
    private TextView teachView;
    private TextView timeView;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_col_imageiii, null);
        bigColLayout = (LinearLayout) convertView.findViewById(R.id.bigcol_linear);
        image = (ImageView) convertView.findViewById(R.id.bigcol_img);
        titleView = (TextView) convertView.findViewById(R.id.bigcol_title);
        teachView = (TextView) convertView.findViewById(R.id.bigcol_teach);
        timeView = (TextView) convertView.findViewById(R.id.bigcol_time);

        // The listener keeps this holder, so a click reports whatever row the holder is bound to
        // at that moment.
        bigColLayout.setOnClickListener(new BigColImageIIIClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // Clearing here matters because bindData sets no image for an item without resources.
        image.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {

        @SuppressWarnings("unchecked")
        List<CourseInfo> channels = (List<CourseInfo>) data;
        final CourseInfo item = channels.get(position);

        titleView.setText(item.contentName);
        List<ContentResource> imageList=item.contentResources;
        if (imageList != null && imageList.size() != 0) {
            // An image loads only when contentResources is non-empty. Even then, a non-null
            // contentIcon takes priority over the first resource's icon. So an item with a
            // contentIcon but no resources gets no new image.
            if(item.contentIcon!=null)
                ImageLoader.displayImage(item.contentIcon, image);
            else
                ImageLoader.displayImage(imageList.get(0).resourceIcon, image);
        }

        List<CourseAttribute> attrsList = item.contentAttrs;
        if (attrsList != null && attrsList.size() != 0) {
            CourseAttribute attr = attrsList.get(0);
            // Attribute 0 fills the speaker view with its bare value and no label, but only for
            // kind 1 with a non-empty value.
            if (attr.attrKind == 1 && attr.attrValue.length() > 0) {
                teachView.setText(String.format("%s", attr.attrValue));
            } else {
                teachView.setText("");
            }

            // Attribute 1 is optional. For example, attributes [kind 1 "V", kind 2 "T"] give
            // speaker "V" and time "T". A one-element list leaves attrII null, so the time text is
            // emptied.
            CourseAttribute attrII=attrsList.size() > 1 ? attrsList.get(1) : null;
            if(attrII!=null)
            {
                if (attrII.attrKind == 2 && attrII.attrValue.length() > 0) {
                    timeView.setText(String.format("%s", attrII.attrValue));
                } else {
                    timeView.setText("");
                }
            } else {
                timeView.setText("");
            }
        } else {
            // With no attributes both views are emptied, so a reused row shows none of the
            // previous item's text.
            teachView.setText("");
            timeView.setText("");
        }

    }
}
