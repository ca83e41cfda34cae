/*
 * Forwards a tap on the delete icon to notifyDelete rather than the general click path, passing
 * the item's position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class PostDeleteClickListener implements View.OnClickListener {
	final MyPostItem owner;

	PostDeleteClickListener(MyPostItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.notifyDelete(this.owner.position);
	}
}
