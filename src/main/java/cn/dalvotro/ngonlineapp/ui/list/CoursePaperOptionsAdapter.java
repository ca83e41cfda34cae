/*
 * Shows the options of one question in a RecyclerView. Each row's icon and border reflect the
 * option's ifChoice flag. Every row's container shares one OptionClickListener, which reads the
 * position and option from view tags and passes them to the single OnOptionSelectedListener. The
 * options list is held by reference, so it is the caller's own list, such as a question's
 * questionOptions.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.KeyValue;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

/**
 * 选项适配器类
 * 用于显示试题中的选项列表
 */
public class CoursePaperOptionsAdapter extends RecyclerView.Adapter<CoursePaperOptionsAdapter.OptionViewHolder> {

    private static final String TAG = CoursePaperOptionsAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private List<KeyValue> options;

    /**
     * 构造函数
     * @param context 上下文对象
     * @param options 选项列表
     */
    public CoursePaperOptionsAdapter(Context context,  List<KeyValue> options) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes made through this adapter also change the
        // caller's list.
        this.options = options;
    }

    /**
     * 替换选项列表
     * @param newOptions 新的选项列表
     */
    public void replaceOptions(List<KeyValue> newOptions) {
        // A null argument is ignored. Otherwise the held list is cleared and refilled in place, so
        // it must be non-null and modifiable, and its owner sees the new contents.
        if (newOptions != null) {
            this.options.clear();
            this.options.addAll(newOptions);
            notifyDataSetChanged();
        }
    }

    public Object getItem(int position) {
        return this.options.get(position);
    }

    @Override
    public int getItemCount() {
        // A null options list gives zero rows.
        return options == null ? 0 : options.size();
    }

    /**
     * 设置选项数据列表
     * @param options 选项数据列表
     */
    public void setOptions(List<KeyValue> options) {
        // This replaces the reference without calling notifyDataSetChanged. The caller must
        // refresh the view.
        this.options = options;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(
                R.layout.list_item_course_paper_option,
                viewGroup,
                false);

        OptionViewHolder holder = new OptionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder optionViewHolder, int position) {
        // 安全检查：确保数据不为空
        KeyValue keyValue = options.get(position);
        // A null option is skipped. The row then keeps whatever it showed when it was last bound.
        if (keyValue == null) {
            return;
        }

        // 设置选项键和值
        optionViewHolder.keyView.setText(keyValue.key);
        optionViewHolder.valueView.setText(keyValue.value);

        // 根据选择状态更新UI
        if ( keyValue.ifChoice ){
            // Both branches set the icon and the border. This way a recycled row never keeps the
            // selection look of an option it showed earlier: border_style12 means selected and
            // border_style11 means not selected.
            optionViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            optionViewHolder.container.setBackgroundResource(R.drawable.border_style12);
        }else {
            optionViewHolder.selectedIcon.setVisibility(View.GONE);
            optionViewHolder.container.setBackgroundResource(R.drawable.border_style11);
        }

        // 设置点击监听器
        optionViewHolder.container.setTag(R.id.id_position, position);
        // The position and option are stored as tags on the container so that the one shared click
        // listener can tell which row was tapped. They are rewritten on every bind, so reused rows
        // report their current option.
        optionViewHolder.container.setTag(R.id.id_info, keyValue);
        optionViewHolder.container.setOnClickListener(clickListener);
    }

    /** 选项点击监听器 */
    private View.OnClickListener clickListener = new OptionClickListener(this);

    /**
     * 选项选中状态改变事件监听器接口
     * 用于通知选项状态变化的回调接口
     */
    public interface OnOptionSelectedListener {
        /**
         * 当选项被选中时回调
         * @param position 选项在列表中的位置
         * @param data 被选中的选项数据
         */
        void onOptionSelected(int position, KeyValue data);
    }

    /** 选项选中状态改变事件监听器实例 */
    OnOptionSelectedListener listener;

    /**
     * 设置选项选中状态改变事件监听器
     * @param listener 选项选中状态改变事件监听器
     */
    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        // Only one listener is kept; a later call replaces it.
        this.listener = listener;
    }

    /**
     * 获取选项列表
     * @return 选项列表
     */
    public List<KeyValue> getOptions() {
        // This returns the live list, not a copy.
        return options;
    }

    /**
     * 选项ViewHolder类
     * 用于缓存列表项中的视图组件
     */
    class OptionViewHolder extends RecyclerView.ViewHolder {
        /** 主容器 */
        RelativeLayout container;
        /** 选择状态图标 */
        ImageView selectedIcon;
        /** 选项键视图 */
        TextView keyView;
        /** 选项值视图 */
        TextView valueView;

        /**
         * 构造函数
         * @param itemView 列表项视图
         */
        private OptionViewHolder(View itemView) {
            super(itemView);
            // The IDs come from list_item_course_paper_option. The container must be a
            // RelativeLayout for this cast to work.
            container = (RelativeLayout) itemView.findViewById(R.id.paper_option);
            selectedIcon = (ImageView) itemView.findViewById(R.id.selected_icon);
            keyView = (TextView) itemView.findViewById(R.id.paper_option_key);
            valueView = (TextView) itemView.findViewById(R.id.paper_option_value);
        }
    }
}
