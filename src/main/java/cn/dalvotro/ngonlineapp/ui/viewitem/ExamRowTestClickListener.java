/*
 * Sends event code 1 with the SuggestionAttrItem's position, read at tap time, through
 * dispatchEvent rather than dispatchClick.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ExamRowTestClickListener implements View.OnClickListener {
    final SuggestionAttrItem holder;

    ExamRowTestClickListener(SuggestionAttrItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dispatchEvent(holder.position, 1);
    }
}
