/*
 * Renders one CourseInfo row as a large image, a title and a speaker line. createView must run
 * before bindData. It inflates the layout, keeps its child views in fields and sets the outer
 * layout's click listener. bindData then reads the element at the inherited position from the list
 * passed as data and fills those views. releaseView clears the image.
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

public class BigColImageIIHolder extends ViewItem {

    private LinearLayout bigColLayout;
    private ImageView image;
    private TextView titleView;
    private TextView teachView;
    private TextView timeView;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_col_imageii, null);
        bigColLayout = (LinearLayout) convertView.findViewById(R.id.bigcol_linear);
        image = (ImageView) convertView.findViewById(R.id.bigcol_img);
        titleView = (TextView) convertView.findViewById(R.id.bigcol_title);
        teachView = (TextView) convertView.findViewById(R.id.bigcol_teach);
        timeView = (TextView) convertView.findViewById(R.id.bigcol_time);

        // The whole outer LinearLayout is the click target, and the listener is given this holder.
        bigColLayout.setOnClickListener(new ItemClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // bindData loads no image when the item has no resources. Clearing here, when it runs
        // before the next bind, keeps such a row from still showing the previous item's picture.
        image.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {

        // The cast is unchecked. A list with another element type gets past this line and only
        // fails when its element is assigned as a CourseInfo.
        @SuppressWarnings("unchecked")
        List<CourseInfo> channels = (List<CourseInfo>) data;
        final CourseInfo item = channels.get(position);

        titleView.setText(item.contentName);

        List<ContentResource> imageList=item.contentResources;
        // Only the first resource's icon is shown. If the list is null or empty, no load starts
        // and the image stays as it is.
        if (imageList != null && imageList.size() != 0) {
            ImageLoader.displayImage(imageList.get(0).resourceIcon, image);
        }

        List<CourseAttribute> attrsList = item.contentAttrs;
        if (attrsList != null && attrsList.size() != 0) {
            CourseAttribute attr = attrsList.get(0);
            // The speaker line needs a first attribute of kind 1 with a non-empty value. For
            // example, attrZhName "N" and attrValue "V" format to "N:  V", where the two spaces
            // come from the prefixed value. Every other case sets empty text, so a reused row does
            // not keep old text.
            if (attr.attrKind == 1 && attr.attrValue.length() > 0) {
                teachView.setText(String.format("%s:%s", attr.attrZhName, "  " + attr.attrValue));
            } else {
                teachView.setText("");
            }
        } else {
            teachView.setText("");
        }
    }
}
