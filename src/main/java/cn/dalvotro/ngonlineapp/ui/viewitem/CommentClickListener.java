package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final CommentItem owner;

    CommentClickListener(CommentItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Sends event code 1 with the clicked view and the position read at click time.
        owner.dispatchEventWithView(owner.position, 1, view);
    }
}
