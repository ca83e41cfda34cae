package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

/**
 * Reads position at click time, so a rebound row reports its current index.
 */
class PostClickListener2 implements View.OnClickListener {

    final PostListHolder owner;

    PostClickListener2(PostListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
