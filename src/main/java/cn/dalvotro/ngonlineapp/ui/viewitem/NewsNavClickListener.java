/*
 * Forwards a tap on the course tile to its owning item as a click at that item's position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class NewsNavClickListener implements View.OnClickListener {
	final NewsNavItem owner;

	NewsNavClickListener(NewsNavItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(this.owner.position);
	}
}
