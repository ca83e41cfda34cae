/*
 * Forwards a tap to its owning holder as a click at the holder's position, read when the tap
 * happens.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
	final SugLeftImageTextHolder owner;

	GroupClickListener(SugLeftImageTextHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(this.owner.position);
	}
}
