/*
 * Maps a tap on the second of three cells in a row to the flat index 3 × position + 1, so row 4
 * gives 13.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class GridSecondClickListener implements View.OnClickListener {
	final NavigationItemHolder owner;

	GridSecondClickListener(NavigationItemHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(3 * this.owner.position + 1);
	}
}
