/*
 * Shows one CourseInfo's name as a single text row. createView must run first; it inflates the
 * layout and makes the whole row clickable. bindData sets the text from the element at the
 * inherited position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class SugStickHolder extends ViewItem {

    public TextView titleView;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_sug_stick, null);
        titleView = (TextView) convertView.findViewById(R.id.text);
        convertView.setOnClickListener(new StickClickListener(this));
        return convertView;
    }

    /**
     * There is no image in this row, so there is nothing to clear.
     */
    @Override
    public void releaseView(View convertView) {

    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        @SuppressWarnings("unchecked")
        List<CourseInfo> channels = (List<CourseInfo>) data;
        final CourseInfo item = channels.get(position);
        // Only contentName is used; all other fields of the item are ignored.
        titleView.setText(item.contentName);
    }
}
