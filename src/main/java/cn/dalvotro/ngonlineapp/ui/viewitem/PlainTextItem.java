package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

/**
 * Default content-list row (纯文本项): the content name only. The whole row is clickable.
 */
public class PlainTextItem extends ViewItem {

    public TextView title;

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_sug_text, null);
        title = (TextView) v.findViewById(R.id.text);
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
    }
}
