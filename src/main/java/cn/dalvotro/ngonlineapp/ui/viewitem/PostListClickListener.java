/*
 * Forwards a click on a PostListHolder row to its dispatchClick, using the holder's position read
 * at click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class PostListClickListener implements View.OnClickListener {

    final PostListHolder owner;

    PostListClickListener(PostListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
