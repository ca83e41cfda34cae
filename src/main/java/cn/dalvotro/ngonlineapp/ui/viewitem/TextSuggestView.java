/*
 * Shows a single-line row with the course name of the CourseInfo at position in the bound list. A
 * tap on the row reports that position through dispatchClick, and releaseView has nothing to free
 * because no images are held.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class TextSuggestView extends ViewItem {

    public TextView title;

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_sug_text, null);
        title = (TextView) v.findViewById(R.id.text);

        v.setOnClickListener(new TextSuggestClickListener(this));

        return v;
    }

    @Override
    public void releaseView(View view) {
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> list = (List<CourseInfo>) data;
        // The data must be a List of CourseInfo with an entry at position, or get throws.
        CourseInfo item = list.get(position);

        title.setText(item.contentName);
    }
}
