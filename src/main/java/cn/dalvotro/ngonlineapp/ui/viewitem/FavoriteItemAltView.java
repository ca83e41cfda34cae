/*
 * Builds a list row for HistoryRecord entries, showing each entry's course name and icon beside a
 * delete area. createView inflates the layout, caches the widgets, and wires a row listener to
 * dispatchClick and a delete listener to notifyDelete. bindData must run after createView because
 * it fills the cached widgets. Both listeners read position when tapped, so a rebound row reports
 * its new index.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.store.HistoryRecord;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class FavoriteItemAltView extends ViewItem {
    private OnDeleteListener deleteListener;

    public View deleteLayout;

    public ImageView icon;
    public TextView title;


    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_favorite, null);
        icon = (ImageView) v.findViewById(R.id.icon);
        title = (TextView) v.findViewById(R.id.text);
        deleteLayout = v.findViewById(R.id.layout_delete);

        v.setOnClickListener(new FavoriteItemAltClickListener(this));
        deleteLayout.setOnClickListener(new FavoriteAltDeleteClickListener(this));

        return v;
    }

    @Override
    public void releaseView(View view) {
        icon.setImageDrawable(null);
    }

    /**
     * With no listener set through setListener, a delete tap is silently ignored.
     */
    protected void notifyDelete(int position) {
        if (deleteListener != null)
            deleteListener.onDelete(position);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        // The data must be a List of HistoryRecord holding an entry at position; because the cast
        // is unchecked, a wrong element type only fails when get returns here.
        List<HistoryRecord> list = (List<HistoryRecord>) data;
        CourseInfo item = list.get(position).content;
        title.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, icon);
    }

    public void setListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
