/*
 * Adapts a list of ChannelContentBundle entries to rows that are all built by SuggestGroupItem.
 * The view type comes from each entry's channel.contentOuterType, so recycled rows return with a
 * matching layout. getView creates an item only for a null convert view, stores it as the view's
 * tag and rebinds the tag's item to its entry on every call. Each created item is also kept in
 * items so startAll and stopAll can attach or detach them. Click events from the items pass
 * through GroupClickForwarder to the optional OnSugItemClickListener.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.ngonlineapp.ui.viewitem.SuggestGroupItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的Adapter，每一项都使用SuggestGroupItem显示
 */
public class SugListAdapter extends BaseAdapter {
    /**
     * Three levels of click: a whole group, one item in a group, and an action on an item. The
     * positions come straight from SuggestGroupItem events.
     */
    public static interface OnSugItemClickListener {
        void onGroupClick(int position);

        void onItemClick(int groupPos, int itemPos);

        void onSubItemClick(int groupPos, int itemPos, int subItem);
    }

    /**
     * Grows by one for each view created, and nothing in this class removes entries, so it also
     * holds items of recycled rows.
     */
    private List<ViewItem> items = new ArrayList<ViewItem>();
    private LayoutInflater inflater;
    /**
     * Null until setData. getCount then reports 0, but getItem, getItemViewType and getView index
     * the list directly and need it non-null.
     */
    private List<ChannelContentBundle> data;
    private OnSugItemClickListener itemClickListener = null;
    /**
     * One forwarder is shared by every created item, so clicks reach whichever listener is set at
     * click time.
     */
    private SuggestGroupItem.OnGroupEventListener groupClickListener = new GroupClickForwarder();


    public SugListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.data = null;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }

        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the id, so ids do not stay fixed when the data changes.
        return id;
    }

    /**
     * 根据数据的内容，返回相应的显示view的类型，方法所返回的类型和相应的view必须在
     * getViewTypeCount中定义
     */
    @Override
    public int getItemViewType(int position) {
        ChannelContentBundle item = data.get(position);
        int type;
        // channel.contentOuterType values 1 to 22 map to themselves and any other value falls
        // back to 2. Results must stay below getViewTypeCount(), so adding type 23 needs the count
        // raised to 24.
        switch (item.channel.contentOuterType) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 6:
                type = 6;
                break;
            case 7:
                type = 7;
                break;
            case 8:
                type = 8;
                break;
            case 9:
                type = 9;
                break;
            case 10:
                type = 10;
                break;
            case 11:
                type = 11;
                break;
            case 12:
                type = 12;
                break;
            case 13:
                type = 13;
                break;
            case 14:
                type = 14;
                break;
            case 15:
                type = 15;
                break;
            case 16:
                type = 16;
                break;
            case 17:
                type = 17;
                break;
            case 18:
                type = 18;
                break;
            case 19:
                type = 19;
                break;
            case 20:
                type = 20;
                break;
            case 21:
                type = 21;
                break;
            case 22:
                type = 22;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * 需要和getItemViewType所返回的类型对应的创建view
     */
    @Override
    public int getViewTypeCount() {
        // Type 0 is never returned; counting it lets every returned value from 1 to 22 stay below
        // 23.
        return 23;
    }

    /**
     * 获取视图，新建的view使用SuggestGroupItem创建并做初始化。
     * 每个item创建成功后，需要完成和数据的绑定，这个一般在ViewItem中由调用方自己实现bindWithPosition中完成。
     * 对初始化后的View，通过setTag和getTag，完成绑定和读取。
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View baseView;
        ViewItem item;
        // Recycled views already carry their SuggestGroupItem in the tag, so only a null view
        // creates and registers a new item.
        if (view == null) {
            SuggestGroupItem newItem = new SuggestGroupItem();
            newItem.setListener(groupClickListener);
            baseView = newItem.createView(inflater);
            baseView.setTag(newItem);
            item = newItem;
            items.add(item);
        } else {
            baseView = view;
            item = (ViewItem) view.getTag();
        }

        // Runs for new and recycled rows alike, so the item must rebuild all of its row state from
        // the entry.
        item.bindWithPosition(inflater, data.get(position), position);
        return baseView;
    }

    public void setData(List<ChannelContentBundle> d) {
        // Only replaces the reference; callers need notifyDataSetChanged for the list to redraw.
        this.data = d;
    }

    public List<ChannelContentBundle> getData() {
        return data;
    }

    public void setOnItemClickListener(OnSugItemClickListener listener) {
        // Passing null clears the listener, and the dispatch methods then drop events.
        itemClickListener = listener;
    }

    private class GroupClickForwarder implements SuggestGroupItem.OnGroupEventListener {
        @Override
        public void onChildClick(int position) {
            dispatchGroupClick(position);
        }

        @Override
        public void onChildChange(int groupPos, int itemPos) {
            // onChildChange is forwarded as an item click, and onChildAction as a sub-item click
            // with the action as the index.
            Log.e("SugList", "onGroupItemClick group:" + groupPos + " item:" + itemPos);
            dispatchItemClick(groupPos, itemPos);
        }

        @Override
        public void onChildAction(int groupPos, int itemPos, int action) {
            Log.e("SugList", "onGroupItemClick group:" + groupPos + " item:" + itemPos);
            dispatchSubItemClick(groupPos, itemPos, action);
        }
    }

    private void dispatchGroupClick(int position) {
        if (itemClickListener != null) {
            itemClickListener.onGroupClick(position);
        }
    }

    private void dispatchItemClick(int groupPos, int itemPos) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(groupPos,itemPos);
        }
    }

    private void dispatchSubItemClick(int groupPos, int itemPos,int subItem) {
        if (itemClickListener != null) {
            itemClickListener.onSubItemClick(groupPos,itemPos,subItem);
        }
    }
    public void startAll(){
        // Loops over every item ever created, including ones not on screen.
        for (ViewItem item : items) {
            item.onAttached();
        }
    }

    public void stopAll(){
        for (ViewItem item : items) {
            item.onDetached();
        }
    }
}
