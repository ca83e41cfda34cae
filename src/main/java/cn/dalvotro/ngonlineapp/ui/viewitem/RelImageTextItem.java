/*
 * Shows one content entry as a row with an icon, title and an optional attribute subtitle.
 * createView caches the views and gives the container a SugItemClickListenerTwo; bindData takes
 * the entry at position from a List of ContentInfo, loads its icon and builds the subtitle from
 * its attrs list.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ContentInfo;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class RelImageTextItem extends ViewItem {

    private LinearLayout container;
    private ImageView icon;
    private TextView title;
    private TextView subtitle;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_rel_image_text, null);
        container = (LinearLayout) view.findViewById(R.id.linear);
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.text);
        subtitle = (TextView) view.findViewById(R.id.text2);

        container.setOnClickListener(new SugItemClickListenerTwo(this));
        return view;
    }

    @Override
    public void releaseView(View downloadView) {
        icon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        List<ContentInfo> dataSource = (List<ContentInfo>) source;
        ContentInfo data = dataSource.get(position);

        ImageLoader.displayImage(data.contentIcon, icon);
        title.setText(data.contentName);

        List<CourseAttribute> attrs = data.attrs;
        // A null or empty attribute list hides the subtitle; INVISIBLE keeps its space in the row.
        if(attrs == null || attrs.size() == 0)
        {
            subtitle.setText("");
            subtitle.setVisibility(View.INVISIBLE);
        }
        else {
            subtitle.setVisibility(View.VISIBLE);
            if (attrs.size() >= 1) {
                CourseAttribute attribute0 = attrs.get(0);
                // Only the first attribute counts, and only when its kind is 1 with a non-empty
                // value; for name Level and value A the text reads "Level:  A", two spaces after
                // the colon. Otherwise the subtitle stays visible but blank.
                if (attribute0.attrKind == 1 && attribute0.attrValue.length() > 0) {
                    subtitle.setText(String.format("%s:%s", attribute0.attrZhName, "  " + attribute0.attrValue));
                } else {
                    subtitle.setText("");
                }
            }
        }

    }
}
