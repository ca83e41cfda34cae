/*
 * Turns a tap on an answer-sheet cell into the adapter's item callback, reading back the position
 * and question number that onBindViewHolder stored as tags; with no listener registered, the tap
 * is ignored.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.ngonlineapp.R;

class AnswerSheetClickListener implements View.OnClickListener {

    final AnswerSheetAdapter adapter;

    AnswerSheetClickListener(AnswerSheetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.id_position);
        int number = (int) v.getTag(R.id.id_info);

        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, number);
        }
    }

}
