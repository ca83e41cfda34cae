package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;

import app.util.CountFormatter;
import app.util.TimeFormatter;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

/**
 * Feed tile of content type 17: one row per CourseInfo with a thumbnail, the name, the publish time
 * and the attention count. The whole row is clickable. The row is RightImageTextItem's; the count
 * is the attention degree.
 */
public class SugEntryHolder extends RightImageTextItem {

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> list = (List<CourseInfo>) data;
        CourseInfo item = list.get(position);
        title.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, image);
        time.setText(TimeFormatter.formatTime(item.publishTime));
        subtitle.setText(CountFormatter.formatCount(item.attentionDegree));
    }
}
