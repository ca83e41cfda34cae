/*
 * Forwards a tap on a post row to the owning item as a click at its position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class PostClickListener implements View.OnClickListener {
	final MyPostItem owner;

	PostClickListener(MyPostItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(this.owner.position);
	}
}
