/*
 * Renders one CourseInfo as a large image with its description text in a list row.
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

public class BigImageItem extends ViewItem {

    public ImageView icon;
    public TextView titleText;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_big_image, null);

        icon = (ImageView) view.findViewById(R.id.icon);
        titleText = (TextView) view.findViewById(R.id.text);

        // The listener reads position when clicked, so a reused view reports whatever row it was
        // last bound to.
        view.setOnClickListener(new BigImageClickListener(this));

        return view;
    }

    @Override
    public void releaseView(View v) {
        // Clears the icon so a recycled row does not show the previous image.
        icon.setImageDrawable(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        // data must be a List<CourseInfo> with an entry at position. The text shown is
        // contentDesc, not contentName.
        List<CourseInfo> items = ((List<CourseInfo>) data);
        CourseInfo entity = items.get(position);

        // 设置数据
        titleText.setText(entity.contentDesc);
        // 加载图片
        ImageLoader.displayImage(entity.contentIcon, icon);
    }
}
