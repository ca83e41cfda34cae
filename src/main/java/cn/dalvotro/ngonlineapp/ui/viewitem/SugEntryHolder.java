package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CountFormatter;
import app.util.TimeFormatter;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

/**
 * Feed tile of content type 17: one row per CourseInfo with a thumbnail, the name, the publish time
 * and the attention count. The whole row is clickable.
 */
public class SugEntryHolder extends ViewItem {

    public ImageView image;
    public TextView title;
    public TextView time;
    public TextView subtitle;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_right_image_textii, null);
        image = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.text);
        time = (TextView) view.findViewById(R.id.TV_time);
        subtitle = (TextView) view.findViewById(R.id.text2);
        view.setOnClickListener(new RowClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View v) {
        image.setImageDrawable(null);
    }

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
