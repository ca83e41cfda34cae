package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final CommentItem owner;
    final int event;

    CommentClickListener(CommentItem owner, int event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        // Sends the event code (1 like, 2 reply) with the clicked view and the position read at
        // click time.
        owner.dispatchEventWithView(owner.position, event, view);
    }
}
