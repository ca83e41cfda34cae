/*
 * Routes a tap on the hint button to the owning HintView, which calls its refresh listener if one
 * is set.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class HintRetryClickListener implements View.OnClickListener {
	final HintView owner;

	HintRetryClickListener(HintView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.onRetryClick();
	}
}
