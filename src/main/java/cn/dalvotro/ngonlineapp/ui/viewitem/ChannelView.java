/*
 * Renders a channel header row: createView caches the header layout, title and "more" area, and
 * sends clicks on the whole row to dispatchClick. bindData receives a single SubChannel rather
 * than a list, so the inherited position plays no part in picking the data. A class 1 channel or a
 * hidden title collapses the header. Otherwise the title is shown and the more area's visibility
 * follows the content inner type.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.R;

public class ChannelView extends ViewItem {
    private RelativeLayout
            channelLayout;
    private ImageView icon;
    private TextView title;
    private View moreLayout;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_channel, null);
        channelLayout = (RelativeLayout) view.findViewById(R.id.channel_layout);
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.text);
        moreLayout = view.findViewById(R.id.more_layout);
        view.setOnClickListener(new ChannelClickListener(this));
        return view;
    }

    @Override
    public void bindData(LayoutInflater inflater, Object object) {
        SubChannel input = (SubChannel) object;
        // Both hiding branches return before touching the title or the more area, so those keep
        // the values from the last channel this view showed.
        if (input.subchnlClass == 1) {
            channelLayout.setVisibility(View.GONE);
            return;
        } else {
            if (input.hideTitle == 1) {
                channelLayout.setVisibility(View.GONE);
                return;
            }

            // The header must be made visible again here because a reused view may have been
            // collapsed by an earlier class 1 or hidden-title channel.
            channelLayout.setVisibility(View.VISIBLE);
            title.setText(input.subchnlName);
            // 内容类型 1 到 19 显示“更多”
            switch (input.contentInnerType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    moreLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    // INVISIBLE rather than GONE keeps the area's space in the layout; for
                    // example, a type of 0 or 20 lands here.
                    moreLayout.setVisibility(View.INVISIBLE);
                    break;
            }
        }

    }

    @Override
    public void releaseView(View v) {
    }
}
