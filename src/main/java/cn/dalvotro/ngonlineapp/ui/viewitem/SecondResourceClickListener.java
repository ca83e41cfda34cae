/*
 * Forwards a tap on the second resource block through dispatchEvent with the row position and
 * event code 1, unlike the plain click used for the first block.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class SecondResourceClickListener implements View.OnClickListener {
	final SuggestionAttrIiItem owner;

	SecondResourceClickListener(SuggestionAttrIiItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchEvent(this.owner.position, 1);
	}
}
