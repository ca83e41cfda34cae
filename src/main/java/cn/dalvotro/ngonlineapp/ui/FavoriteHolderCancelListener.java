/*
 * Dialog button handler for the favorite delete prompt that only cancels the dialog, so no
 * favorite is removed; it keeps the delete listener it was built with.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class FavoriteHolderCancelListener implements android.content.DialogInterface.OnClickListener {

    final cn.dalvotro.ngonlineapp.ui.ActivityFavorite.FavoriteDeleteListener holder;

    FavoriteHolderCancelListener(cn.dalvotro.ngonlineapp.ui.ActivityFavorite.FavoriteDeleteListener favoritedeletelistener)
    {
        super();
        holder = favoritedeletelistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
