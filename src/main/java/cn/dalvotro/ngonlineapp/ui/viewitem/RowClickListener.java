package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

/**
 * Whole-row tap for the one-entry rows (SugRowHolder, SugListRowHolder, SugEntryHolder,
 * SugLineHolder, SugListEntryHolder, PlainTextItem, AlbumFocusItem). Reads position at click time,
 * so a rebound row reports its current index.
 */
class RowClickListener implements View.OnClickListener {

    final ViewItem owner;

    RowClickListener(ViewItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
