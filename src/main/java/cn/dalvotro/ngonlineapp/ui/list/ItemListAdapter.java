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
 * 通用列表适配器基类
 * 提供了列表数据的适配器实现，支持不同类型的视图项
 * 
 * @param <T> 列表项的数据类型
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    /** 布局填充器 */
    private LayoutInflater inflater;
    
    /** 外部监听器，用于将ViewItem的回调桥接到外部 */
    private OnItemActionListener itemListener;
    
    /** 列表数据 */
    protected List<T> items;

    /** ViewItem的回调实现，用于处理视图项的事件。 */
    private ViewItem.ViewItemListener viewCallback = new ItemCallbackBridge();
    
    /**
     * 列表项内部bt,button等的点击事件监听器
     */
    public interface OnItemActionListener {
        /**
         * 当列表项被点击时回调
         * @param position 被点击的列表项位置
         */
        void onItemClick(int position);

        /**
         * 当列表项内子视图被点击时回调
         * @param position 列表项位置
         * @param childPosition 子视图位置
         * @param view 被点击的子视图
         */
        void onChildClick(int position, int childPosition, View view);
    }

    /**
     * 构造函数
     * @param context 上下文对象
     */
    public ItemListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // items starts null until setItems2 or addItems supplies a list.
        this.items = null;
    }

    /**
     * 添加数据列表项
     * @param items 数据列表
     */
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Appends to the held list without notifying; callers refresh the view themselves.
        this.items.addAll(items);
    }

    /**
     * 替换现有的数据列表
     * @param items 数据列表
     */
    public void setItems2(List<T> items) {
        // Keeps the caller's reference and does not notify. Null is allowed and reads as zero
        // items.
        this.items = items;
    }

    /**
     * 获取列表项总数
     * @return 列表项总数
     */
    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * 获取指定位置的数据项
     * @param position 位置索引
     * @return 指定位置的数据项
     */
    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * 获取列表项ID
     * @param position 位置索引
     * @return 列表项ID
     */
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * 获取列表项视图
     * 采用ViewHolder模式提高列表滚动性能
     * @param position 位置索引
     * @param convertView 可复用的视图
     * @param parent 父视图容器
     * @return 列表项视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem item;
        View view;

        // 如果convertView为空，则创建新的视图项
        // 否则复用现有的视图项
        if (convertView == null) {
            // createItemView runs only for new rows. A recycled row keeps the ViewItem it was
            // created with, whatever position it is bound to next.
            item = createItemView(position, parent);  // 由子类实现具体的视图项创建
            item.setListener(viewCallback);           // 设置回调监听器
            view = item.createView(inflater);         // 创建视图
            view.setTag(item);                        // 将ViewItem作为标签存储，便于后续复用
        } else {
            item = (ViewItem) convertView.getTag();   // 从复用视图中获取ViewItem
            view = convertView;
        }

        // 将数据绑定到视图项
        item.bindWithPosition(inflater, items, position);
        return view;
    }

    /**
     * 创建特定位置的视图项
     * 由子类实现，返回对应位置的视图项实例
     * @param position 位置索引
     * @param parent 父视图容器
     * @return 视图项实例
     */
    protected abstract ViewItem createItemView(int position, ViewGroup parent);

    /**
     * 获取项目总数
     * @return 项目总数
     */
    public int itemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * 设置外部监听器，用于将ViewItem的回调桥接到外部
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * 分发列表项点击事件到外部监听器
     * @param position 被点击的列表项位置
     */
    protected void dispatchItemClick(final int position) {
        if (this.itemListener != null) {
            this.itemListener.onItemClick(position);
        }
    }

    /**
     * 分发子视图点击事件到外部监听器
     * @param position 列表项位置
     * @param childPosition 子视图位置
     * @param child 被点击的子视图
     */
    protected void dispatchChildClick(final int position, final int childPosition, final View child) {
        if (this.itemListener != null) {
            this.itemListener.onChildClick(position, childPosition, child);
        }
    }

    /**
     * ViewItem的回调桥接类，用于将ViewItem的回调事件桥接到外部监听器
     */
    private class ItemCallbackBridge implements ViewItem.ViewItemListener {
        @Override
        public void onItemClick(int position) {
            ItemListAdapter.this.dispatchItemClick(position);
        }

        /**
         * Actions that come without a view are not forwarded.
         */
        @Override
        public void onItemAction(int position, int action) {
            // 当前实现中未使用
        }

        @Override
        public void onItemActionWithView(int position, int action, View view) {
            // The ViewItem's action code is passed on as childPosition.
            ItemListAdapter.this.dispatchChildClick(position, action, view);
        }
    }

}
