/*
 * Forwards a tap anywhere on a search result row to the owning item as a click at its position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class SearchItemClickListener implements View.OnClickListener {
	final SearchSuggestionItem owner;

	SearchItemClickListener(SearchSuggestionItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.dispatchClick(this.owner.position);
	}
}
