/*
 * Subclasses return one ViewItem per new row view from createItemView. getView stores it as the
 * view's tag, takes it back when the list passes in a recycled view, and rebinds it on every call
 * with the whole item list and the position. Row events go from each ViewItem to the shared
 * ForwardingListener, then through the dispatch methods to the Listener set by setListener, if
 * any.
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

/**
 * 列表适配器基类，实现了列表项事件转发
 * 该类及子类不必使用ViewHolder实现，所有组件由ViewItem维护，事件使用事件传递转发
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Stays null until setItems or addItems supplies a list.
     */
    protected List<T> items;
    private LayoutInflater inflater;
    private Listener listener;
    private ViewItem.ViewItemListener viewEventForwarder = new ForwardingListener();

    public BaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = null;
    }

    /**
     * Appends to the current list, creating it on first use; a null argument changes nothing. Like
     * setItems, it does not call notifyDataSetChanged itself.
     */
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Keeps the caller's list itself, so a later addItems appends into that same list.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem viewItem;
        View view;
        if (convertView == null) {
            // 创建列表项
            viewItem = createItemView(position, parent);
            viewItem.setListener(viewEventForwarder);
            view = viewItem.createView(inflater);
            view.setTag(viewItem);

        } else {
            viewItem = (ViewItem) convertView.getTag();
            view = convertView;
        }
        viewItem.bindWithPosition(inflater, items, position);
        return view;
    }

    protected abstract ViewItem createItemView(int position, ViewGroup parent);

    public int size() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * 包装监听器，默认转发列表项的事件（留给子类使用）
     */
    private class ForwardingListener implements ViewItem.ViewItemListener {

        @Override
        public void onItemClick(int position) {
            dispatchItemClick(position);
        }

        @Override
        public void onItemAction(int position, int action) {
            // ignore
        }

        @Override
        public void onItemActionWithView(int position, int action, View v) {
            dispatchChildClick(position, action, v);
        }
    }

    public void setListener(Listener l) {
        listener = l;
    }

    /**
     * Protected so subclasses can intercept or reroute row events before they reach the Listener.
     */
    protected void dispatchItemClick(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    protected void dispatchChildClick(int position, int action, View v) {
        if (listener != null) {
            listener.onChildClick(position, action, v);
        }
    }


    public static interface Listener {

        public void onItemClick(int position);

        public void onChildClick(int position, int action, View v);
    }
}
