/*
 * Fills one large-image suggestion row: createView inflates the layout, caches the icon and text
 * view and attaches a SingleItemClickListener to the whole row. bindData takes the CourseInfo at
 * the inherited position from the bound list.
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

/**
 * 大图推荐条目
 */
public class SugBigImageView extends ViewItem {

    public ImageView icon;
    public TextView title;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_big_imageii, null);
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.text);
        view.setOnClickListener(new SingleItemClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View v) {
        icon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object object) {
        List data = (List<CourseInfo>) object;
        CourseInfo info = (CourseInfo) data.get(position);
        // The text view shows contentDesc, not contentName as the other course rows do.
        title.setText(info.contentDesc);
        ImageLoader.displayImage(info.contentIcon, icon);
    }


}
