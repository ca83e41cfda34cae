package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;

import app.util.TimeFormatter;
import cn.dalvotro.business.parser.CourseInfo;

import java.util.List;

/**
 * Feed tile of content type 16: a text row per CourseInfo with the name and the publish time.
 * The whole row is clickable. The row is TextIiSuggestView's; the time goes without its label.
 */
public class SugListRowHolder extends TextIiSuggestView {

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> list = (List<CourseInfo>) data;
        CourseInfo item = list.get(position);
        title.setText(item.contentName);
        subtitle.setText(TimeFormatter.formatTime(item.publishTime));
    }
}
