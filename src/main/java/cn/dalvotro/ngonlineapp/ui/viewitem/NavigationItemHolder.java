/*
 * Lays out a list of SubChannels three per row. Row p shows list indices 3p, 3p+1 and 3p+2, each
 * as an icon and a name. createView inflates the layout, keeps all three columns' views and gives
 * each column its own click listener class. bindData fills the columns that have an element and
 * hides the rest. releaseView clears all three icons.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class NavigationItemHolder extends ViewItem {

    /**
     * The fields are public and are set only by createView. Each column has a container, an icon
     * and a label.
     */
    public ViewGroup col1Layout;
    public ImageView icon1;
    public TextView text1;

    public ViewGroup col2Layout;
    public ImageView icon2;
    public TextView text2;

    public ViewGroup col3Layout;
    public ImageView icon3;
    public TextView text3;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_navigation, null);
        col1Layout = (ViewGroup) convertView.findViewById(R.id.layout_col1);
        icon1 = (ImageView) convertView.findViewById(R.id.icon1);
        text1 = (TextView) convertView.findViewById(R.id.text1);
        // Each column gets a different listener class, so a click can tell which of the three was
        // hit.
        col1Layout.setOnClickListener(new GridFirstClickListener(this));

        col2Layout = (ViewGroup) convertView.findViewById(R.id.layout_col2);
        icon2 = (ImageView) convertView.findViewById(R.id.icon2);
        text2 = (TextView) convertView.findViewById(R.id.text2);
        col2Layout.setOnClickListener(new GridSecondClickListener(this));

        col3Layout = (ViewGroup) convertView.findViewById(R.id.layout_col3);
        icon3 = (ImageView) convertView.findViewById(R.id.icon3);
        text3 = (TextView) convertView.findViewById(R.id.text3);
        col3Layout.setOnClickListener(new GridThirdClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // All three icons are cleared, because any of them may have been loaded on the last bind.
        icon1.setImageDrawable(null);
        icon2.setImageDrawable(null);
        icon3.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        @SuppressWarnings("unchecked")
        List<SubChannel> channels = (List<SubChannel>) data;
        // The row index is scaled by three. For example, row 2 starts at index 6.
        int posBase = 3 * position;
        // The first column is filled without a bounds check. So index 3p must exist, which holds
        // when the row count is at most ceil(size / 3).
        SubChannel channel = channels.get(posBase);
        text1.setText(channel.subchnlName);
        ImageLoader.displayImage(channel.subchnlIcon, icon1);
        posBase++;
        // With 7 channels, row 2 has index 6 only: index 7 reaches size, so columns two and three
        // are hidden.
        if (posBase >= channels.size()) {
            // INVISIBLE rather than GONE keeps the column's space, so a partial last row keeps the
            // same column widths as full rows.
            col2Layout.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set again on every bind, because a reused row may have had this column
            // hidden.
            col2Layout.setVisibility(View.VISIBLE);
            channel = channels.get(posBase);
            text2.setText(channel.subchnlName);
            ImageLoader.displayImage(channel.subchnlIcon, icon2);
        }
        // Moves to the third slot. The same bounds test against size decides whether column three
        // shows.
        posBase++;
        if (posBase >= channels.size()) {
            col3Layout.setVisibility(View.INVISIBLE);
        } else {
            col3Layout.setVisibility(View.VISIBLE);
            channel = channels.get(posBase);
            text3.setText(channel.subchnlName);
            ImageLoader.displayImage(channel.subchnlIcon, icon3);
        }
    }
}
