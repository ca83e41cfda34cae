/*
 * Shows one course entry as a text row with its name and short-formatted publish time. createView
 * inflates the row and caches the two text views, bindData fills them from the entry at the
 * inherited position, and a tap anywhere on the row goes through TextItemClickListener.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import app.util.TimeFormatter;

import java.util.List;

public class AnnouncementTextItem extends ViewItem {

    /**
     * Both are set in createView, so bindData must run after it.
     */
    public TextView content;public TextView time;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_newtextii,null);
        content = (TextView)view.findViewById(R.id.ann_not_text_content);
        time = (TextView) view.findViewById(R.id.ann_not_text_time);
        view.setOnClickListener(new TextItemClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View downloadView) {

    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        // source must be a List whose entry at position is a CourseInfo, or get or the cast
        // throws.
        List<CourseInfo> dataSource = (List<CourseInfo>)source;
        CourseInfo data = dataSource.get(position);
        this.content.setText(data.contentName);
        String str = TimeFormatter.formatShort(data.publishTime);
        this.time.setText(str);
    }

}
