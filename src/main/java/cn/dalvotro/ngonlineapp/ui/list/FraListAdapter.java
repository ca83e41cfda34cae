/*
 * Adapts a List<T> to a ListView, with each row drawn by a ViewItem holder that subclasses supply.
 * A holder is created and stored in the row view's tag only for fresh rows, then rebound on every
 * call. Holder clicks pass through one shared listener to the optional item event listener. The
 * list starts null, so counts read 0 until setItems runs.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import java.util.List;

public abstract class FraListAdapter<T> extends BaseAdapter {
    /**
     * Held by reference: setItems stores the caller's list and appendItems adds into it.
     */
    protected List<T> items;
    private LayoutInflater inflater;
    private FraListItemEventListener itemEventListener;

    /**
     * Shared by all holders of this adapter.
     */
    private ViewItem.ViewItemListener itemViewListener =
            new FraListItemViewListener();

    public FraListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = null;
    }

    /**
     * Null is ignored; otherwise items must already be a list that accepts addAll. Call
     * notifyDataSetChanged afterwards.
     */
    public void appendItems(List<T> more) {
        if (more == null) return;
        items.addAll(more);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem item;
        if (convertView == null) {
            item = createViewHolder(position, parent);
            item.setListener(itemViewListener);
            convertView = item.createView(inflater);
            convertView.setTag(item);
        }
        else {
            item = (ViewItem) convertView.getTag();
        }
        // Runs for new and recycled rows alike, with the whole list so the holder picks its row by
        // position.
        item.bindWithPosition(inflater, items, position);
        return convertView;
    }

    /**
     * Receives the row position as its first argument.
     */
    protected abstract ViewItem createViewHolder(int position, ViewGroup parent);

    public int itemCount() {
        return items == null ? 0 : items.size();
    }

    // Event Handling

    public interface FraListItemEventListener {
        void onItemClick(int position);
        void onItemChildClick(int position, int clickedChildIndex);
    }

    public void setItemEventListener(FraListItemEventListener listener) {
        itemEventListener = listener;
    }

    protected void notifyItemClick(int position) {
        if (itemEventListener != null) {
            itemEventListener.onItemClick(position);
        }
    }

    protected void notifyItemChildClick(int position, int action) {
        if (itemEventListener != null) {
            itemEventListener.onItemChildClick(position, action);
        }
    }

    private class FraListItemViewListener
            implements ViewItem.ViewItemListener {

        @Override
        public void onItemClick(int position) {
            notifyItemClick(position);
        }

        @Override
        public void onItemAction(int position, int action) {
            // The holder's action code becomes the child index.
            notifyItemChildClick(position, action);
        }

        @Override
        public void onItemActionWithView(int position, int action, View actionView) {

        }
    } // FraListItemViewListener
}
