package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

/**
 * Feed tile of content type 20: one row per CourseInfo with an icon and the name. The whole row is
 * clickable.
 */
public class SugListEntryHolder extends ViewItem {

    public ImageView iconView;
    public TextView textView;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_sug_image_text, null);
        iconView = (ImageView) convertView.findViewById(R.id.icon);
        textView = (TextView) convertView.findViewById(R.id.text);
        convertView.setOnClickListener(new RowClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        iconView.setImageDrawable(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> list = (List<CourseInfo>) data;
        CourseInfo item = list.get(position);
        textView.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, iconView);
    }
}
