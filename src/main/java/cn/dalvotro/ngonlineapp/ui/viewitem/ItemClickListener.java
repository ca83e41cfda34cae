/*
 * Forwards a tap to its owning holder as a click at that holder's position at tap time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final BigColImageIIHolder owner;

	ItemClickListener(BigColImageIIHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(this.owner.position);
	}
}
