package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class SuggestSingleClickListener implements View.OnClickListener {
    final ImageTwoTextItem owner;

    SuggestSingleClickListener(ImageTwoTextItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the row's position as read at click time.
        owner.dispatchClick(owner.position);
    }
}
