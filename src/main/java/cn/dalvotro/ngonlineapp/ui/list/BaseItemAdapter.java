/*
 * Base for ListView adapters whose rows are built by ViewItem objects. A subclass supplies
 * createViewItem, and getView creates one ViewItem per new row view, stores it as the view's tag
 * and rebinds it on reuse. Each ViewItem reports clicks to the shared ViewItemCallback, which
 * forwards them to the single ItemClickListener if one is set. The backing list starts null and is
 * filled through setItems or addItems.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter {

    public interface ItemClickListener {

        void onItemClick(int position);

        void onItemViewClick(int position, int cmd, View view);
    }

    protected List<T> items;

    protected abstract ViewItem createViewItem(int pos , ViewGroup parent);

    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private ViewItem.ViewItemListener viewItemCallback = new ViewItemCallback();

    public BaseItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // There is no list until setItems or addItems supplies one, and getCount reports 0 until then.
        items = null;
    }

    /**
     * Appends to the current list, creating an ArrayList on first use, and ignores a null
     * argument. Example: with no list, adding [a, b] then [c] leaves [a, b, c]. After setItems,
     * this appends to the caller's own list, so an unmodifiable list throws.
     */
    public void addItems(List<T> list) {
        if (list == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(list);
    }

    /**
     * Stores the given list itself, not a copy; passing null brings the count back to 0.
     */
    public void setItems(List<T> list) {
        items = list;
    }


    @Override
    public int getCount() {
        return(items == null) ? 0: items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they do not stay with an item when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewItem viewItem;
        if(convertView == null) {
            viewItem = createViewItem(position, parent);
            viewItem.setListener(viewItemCallback);
            view = viewItem.createView(inflater);
            view.setTag(viewItem);
        }else{
            view = convertView;
            viewItem = (ViewItem) view.getTag();
        }
        // Binding runs for both new and recycled views and receives the whole list plus the
        // position.
        viewItem.bindWithPosition(inflater, items, position);
        return view;
    }

    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private class ViewItemCallback implements ViewItem.ViewItemListener {

        @Override
        public void onItemClick(int pos) {
            BaseItemAdapter.this.notifyItemClick(pos);
        }

        @Override
        public void onItemAction(int pos, int cmd) {

        }

        @Override
        public void onItemActionWithView(int pos, int cmd, View view) {
            BaseItemAdapter.this.notifyItemViewClick(pos, cmd, view);
        }
    }

    protected void notifyItemClick(int pos) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(pos);
        }
    }

    protected void notifyItemViewClick(int pos, int cmd, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemViewClick(pos, cmd, view);
        }
    }

}
