/*
 * Maps a tap on the third of three cells in a row to the flat index 3 × position + 2, so row 4
 * gives 14.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class GridThirdClickListener implements View.OnClickListener {
	final NavigationItemHolder owner;

	GridThirdClickListener(NavigationItemHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(3 * this.owner.position + 2);
	}
}
