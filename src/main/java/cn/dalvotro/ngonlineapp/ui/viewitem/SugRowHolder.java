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
 * Feed tile of content type 15: one row per CourseInfo with an icon, the name and the description.
 * The whole row is clickable.
 */
public class SugRowHolder extends ViewItem {

    public ImageView icon;
    public TextView nameText;
    public TextView descText;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_image_two_textii, null);
        icon = (ImageView) view.findViewById(R.id.icon);
        nameText = (TextView) view.findViewById(R.id.name);
        descText = (TextView) view.findViewById(R.id.title);
        view.setOnClickListener(new RowClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View v) {
        icon.setImageDrawable(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> items = (List<CourseInfo>) data;
        CourseInfo item = items.get(position);
        ImageLoader.displayImage(item.contentIcon, icon);
        nameText.setText(item.contentName);
        descText.setText(item.contentDesc);
    }
}
