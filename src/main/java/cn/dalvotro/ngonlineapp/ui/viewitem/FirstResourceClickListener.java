/*
 * Forwards a tap on the first resource block to its owning item as a click at the item's current
 * position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class FirstResourceClickListener implements View.OnClickListener {
	final SuggestionAttrIiItem owner;

	FirstResourceClickListener(SuggestionAttrIiItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(this.owner.position);
	}
}
