/*
 * Forwards a tap to the SuggestionAttrItem's dispatchClick with its current position, which is the
 * same call ExamRowClickListener makes.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ExamRowDetailClickListener implements View.OnClickListener {
    final SuggestionAttrItem holder;
    ExamRowDetailClickListener(SuggestionAttrItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dispatchClick(holder.position);
    }
}
