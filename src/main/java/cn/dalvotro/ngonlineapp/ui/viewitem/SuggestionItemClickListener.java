/*
 * Forwards a tap on the whole suggestion row, not on a resource block, as a click at the item's
 * position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class SuggestionItemClickListener implements View.OnClickListener {
	final SuggestionAttrIiItem owner;

	SuggestionItemClickListener(SuggestionAttrIiItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(this.owner.position);
	}
}
