/*
 * Provides the same ViewItem-based adapter as BaseItemAdapter, with its own listener interface and
 * callback class. Subclasses build rows in createViewItem, and getView keeps each row's ViewItem
 * in the view tag so recycled rows skip creation. Row clicks travel from the ViewItem through
 * ViewItemCallbackAlt to the optional ItemClickListener. Items stay null until setItems or
 * addItems supplies them, and getCount and getItemCount both report 0 until then.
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

public abstract class BaseItemAdapterAlt<T> extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick(int position);
        void onItemViewClick(int position, int cmd, View view);
    }

    protected List<T> items;

    protected abstract ViewItem createViewItem(int pos , ViewGroup parent);

    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private ViewItem.ViewItemListener viewItemCallback = new ViewItemCallbackAlt();

    public BaseItemAdapterAlt(Context context) {
        inflater = LayoutInflater.from(context);
        items = null;
    }

    /**
     * Appends lazily: a null list changes nothing. Otherwise an ArrayList is made when none exists
     * and the new items go at the end, so [x] followed by [y, z] gives [x, y, z].
     */
    public void addItems(List<T> list) {
        if(list == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(list);
    }

    /**
     * Replaces the list reference directly, so later addItems calls change this same list.
     */
    public void setItems(List<T> list) {
        this.items = list;
    }


    @Override
    public int getCount() {
        return(items == null) ? 0 : items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewItem viewItem;

        // A null convertView means a fresh row: the ViewItem is created, wired to the callback and
        // tagged on the view it inflates. Otherwise the tag gives back that row's earlier
        // ViewItem.
        if(convertView == null) {
            viewItem = createViewItem(position , parent);
            viewItem.setListener(viewItemCallback);
            view = viewItem.createView(inflater);
            view.setTag(viewItem);
        }else{
            view = convertView;
            viewItem = (ViewItem)view.getTag();
        }
        viewItem.bindWithPosition(inflater , items , position);
        return view;
    }

    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private class ViewItemCallbackAlt implements ViewItem.ViewItemListener {

        @Override
        public void onItemClick(int pos) {
            BaseItemAdapterAlt.this.notifyItemClick(pos);
        }

        @Override
        public void onItemAction(int pos, int cmd) {

        }

        @Override
        public void onItemActionWithView(int pos, int cmd, View view) {
            BaseItemAdapterAlt.this.notifyItemViewClick(pos, cmd, view);
        }
    }

    protected void notifyItemClick(int pos) {
        if(itemClickListener != null) {
            itemClickListener.onItemClick(pos);
        }
    }

    protected void notifyItemViewClick(int pos, int cmd, View view) {
        if(itemClickListener != null) {
            itemClickListener.onItemViewClick(pos, cmd ,view);
        }
    }

}
