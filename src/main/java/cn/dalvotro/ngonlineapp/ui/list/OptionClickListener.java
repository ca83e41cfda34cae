/*
 * Handles taps on option rows. It reads the position and option that onBindViewHolder stored as
 * view tags and passes them to the options adapter's registered listener.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.business.parser.KeyValue;
import cn.dalvotro.ngonlineapp.R;

/**
 * 选项点击监听器
 * 处理用户点击选项的事件
 */
class OptionClickListener implements View.OnClickListener {
    final CoursePaperOptionsAdapter adapter;

    OptionClickListener(CoursePaperOptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 获取当前点击项的位置
        int position = (int) v.getTag(R.id.id_position);
        // 获取当前点击项的选项数据
        KeyValue data = (KeyValue) v.getTag(R.id.id_info);

        // 通知外部监听器
        if (adapter.listener != null) {
            // Unboxing the position tag requires it to have been set during binding. Taps while no
            // listener is registered are dropped.
            adapter.listener.onOptionSelected(position, data);
        }
    }
}
