/*
 * Maps a tap on the first of three cells in a row to the flat index 3 × position, so row 4 gives
 * 12.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class GridFirstClickListener implements View.OnClickListener {
	final NavigationItemHolder owner;

	GridFirstClickListener(NavigationItemHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(3 * this.owner.position);
	}
}
