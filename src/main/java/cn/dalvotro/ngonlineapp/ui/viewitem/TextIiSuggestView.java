/*
 * Shows a two-line row for a list of CourseInfo: the course name, and below it the publish time
 * formatted by TimeFormatter after a fixed label. createView caches both text views and wires a
 * row tap to dispatchClick. bindData fills them for the entry at position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.TimeFormatter;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class TextIiSuggestView extends ViewItem {

    public TextView title;
    public TextView subtitle;

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_sug_textii, null);
        title = (TextView) v.findViewById(R.id.text);
        subtitle = (TextView) v.findViewById(R.id.text1);

        v.setOnClickListener(new TextIiSuggestClickListener(this));

        return v;
    }

    /**
     * Nothing needs releasing, since the row holds only text.
     */
    @Override
    public void releaseView(View view) {
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> list = (List<CourseInfo>) data;
        // get throws if position is not below list.size().
        CourseInfo item = list.get(position);

        title.setText(item.contentName);
        String txt = "发布时间： " + TimeFormatter.formatTime(item.publishTime);
        subtitle.setText(txt);
    }
}
