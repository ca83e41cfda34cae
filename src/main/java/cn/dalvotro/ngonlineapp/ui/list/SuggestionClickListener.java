/*
 * Handles taps on suggestion rows. It reads the position and course that onBindViewHolder stored
 * as tags and passes them to the adapter's registered listener.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.ngonlineapp.R;

/**
 * 建议点击监听器
 * 处理用户点击建议的事件
 */
class SuggestionClickListener implements View.OnClickListener {
    final CourseSuggestionAdapter adapter;

    SuggestionClickListener(CourseSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.id_position);
        ClassInfo info = (ClassInfo) v.getTag(R.id.id_info);

        // Taps while no listener is registered are ignored. Unboxing the position requires the tag
        // set during binding.
        if (adapter.listener != null) {
            adapter.listener.onSuggestionSelected(position, info);
        }
    }
}
