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
 * Feed tile of content type 18 (ContentPager keeps one entry for it): a large image with the
 * content name. The whole row is clickable.
 */
public class SugLineHolder extends ViewItem {

    public ImageView icon;
    public TextView titleText;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_big_image, null);
        icon = (ImageView) view.findViewById(R.id.icon);
        titleText = (TextView) view.findViewById(R.id.text);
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
        titleText.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, icon);
    }
}
