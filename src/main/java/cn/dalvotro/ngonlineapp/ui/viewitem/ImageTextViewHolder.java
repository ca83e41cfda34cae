/*
 * Shows one CourseInfo as a row with an icon and a name. createView caches both views and makes
 * the whole row clickable through ImageTextClickListener, and bindData fills them from the list
 * entry at position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class ImageTextViewHolder extends ViewItem {

    public ImageView iconView;
    public TextView textView;

    @Override
    public View createView(LayoutInflater context) {
        View convertView = context.inflate(R.layout.list_item_sug_image_text, null);
        iconView = (ImageView) convertView.findViewById(R.id.icon);
        textView = (TextView) convertView.findViewById(R.id.text);
        convertView.setOnClickListener(new ImageTextClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // Only the icon is cleared; the text stays until the next bind.
        iconView.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater context, Object data) {
        List<CourseInfo> list = (List<CourseInfo>)data;
        // The entry at position must exist and be non-null, because its fields are read directly.
        CourseInfo item = list.get(this.position);
        textView.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon,iconView);
    }
}
