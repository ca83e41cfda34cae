package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

/**
 * Feed tile of content type 18 (ContentPager keeps one entry for it): a large image with the
 * content name. The whole row is clickable. The row is BigImageItem's; the title is the name.
 */
public class SugLineHolder extends BigImageItem {

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> items = (List<CourseInfo>) data;
        CourseInfo item = items.get(position);
        titleText.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, icon);
    }
}
