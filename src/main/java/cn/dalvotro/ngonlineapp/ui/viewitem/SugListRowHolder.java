package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.TimeFormatter;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

/**
 * Feed tile of content type 16: a text row per CourseInfo with the name and the publish time.
 * The whole row is clickable.
 */
public class SugListRowHolder extends ViewItem {

    public TextView title;
    public TextView subtitle;

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_sug_textii, null);
        title = (TextView) v.findViewById(R.id.text);
        subtitle = (TextView) v.findViewById(R.id.text1);
        v.setOnClickListener(new RowClickListener(this));
        return v;
    }

    /**
     * Nothing to release, because the row holds text only.
     */
    @Override
    public void releaseView(View view) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> list = (List<CourseInfo>) data;
        CourseInfo item = list.get(position);
        title.setText(item.contentName);
        subtitle.setText(TimeFormatter.formatTime(item.publishTime));
    }
}
