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
 * Content-list row of inner type 17: a full-width focus image of the album with its name. The
 * whole row is clickable.
 */
public class AlbumFocusItem extends ViewItem {

    public ImageView icon;
    public TextView title;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_big_imageii, null);
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.text);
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
        List<CourseInfo> list = (List<CourseInfo>) data;
        CourseInfo item = list.get(position);
        title.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, icon);
    }
}
