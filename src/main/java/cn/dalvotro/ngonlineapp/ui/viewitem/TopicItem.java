/*
 * Binds one SubChannel's icon, name and description into a list_item_topic row. Clicks are
 * forwarded with the row's position through TopicClickListener.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class TopicItem extends ViewItem {

    public ImageView icon;
    public TextView titleText;
    public TextView subtitleText;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_topic, null);

        icon = (ImageView) view.findViewById(R.id.icon);
        titleText = (TextView) view.findViewById(R.id.title);
        subtitleText = (TextView) view.findViewById(R.id.subtitle);

        // The listener reads position at click time, so it stays correct after the view is
        // rebound.
        view.setOnClickListener(new TopicClickListener(this));

        return view;
    }

    @Override
    public void releaseView(View v) {
        // Clears the icon so a recycled row does not show the previous image.
        icon.setImageDrawable(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        // Unlike the course rows, this item expects data to be a List<SubChannel> with an entry at
        // position.
        List<SubChannel> items = ((List<SubChannel>) data);
        SubChannel entity = items.get(position);

        // 设置数据
        ImageLoader.displayImage(entity.subchnlIcon, icon);

        titleText.setText(entity.subchnlName);
        subtitleText.setText(entity.subchnlDesc);
    }
}
