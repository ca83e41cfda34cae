/*
 * Builds a list row for FavoriteRecord entries, showing each course's name and icon beside a
 * delete area. createView inflates the layout, caches the widgets, and attaches a row listener
 * that calls dispatchClick and a delete listener that calls notifyDelete. bindData fills the
 * cached widgets, so it needs createView first. Both listeners read position at tap time and
 * therefore follow rebinding.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.store.FavoriteRecord;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class FavoriteItemView extends ViewItem {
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

        v.setOnClickListener(new FavoriteItemClickListener(this));
        deleteLayout.setOnClickListener(new FavoriteDeleteClickListener(this));

        return v;
    }

    @Override
    public void releaseView(View view) {
        icon.setImageDrawable(null);
    }

    /**
     * If setListener was never called, a delete tap does nothing.
     */
    protected void notifyDelete(int position) {
        if (deleteListener != null)
            deleteListener.onDelete(position);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        // The data must be a List of FavoriteRecord with an entry at position; the unchecked cast
        // defers a wrong element type to this get.
        List<FavoriteRecord> list = (List<FavoriteRecord>) data;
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
