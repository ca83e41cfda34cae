package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

/**
 * Content-list row of inner type 17: a full-width focus image of the album with its name. The
 * whole row is clickable. The row is SugBigImageView's; the title is the name.
 */
public class AlbumFocusItem extends SugBigImageView {

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> list = (List<CourseInfo>) data;
        CourseInfo item = list.get(position);
        title.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, icon);
    }
}
