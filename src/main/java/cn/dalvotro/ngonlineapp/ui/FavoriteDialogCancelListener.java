/*
 * Dialog button handler that only cancels its own dialog, which also runs any cancel listener set
 * on that dialog, and changes no favorites or other activity state.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class FavoriteDialogCancelListener implements DialogInterface.OnClickListener {

    final ActivityFavorite favorite;

FavoriteDialogCancelListener(ActivityFavorite activityfavorite)
{
    super();
    this.favorite = activityfavorite;
}

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
