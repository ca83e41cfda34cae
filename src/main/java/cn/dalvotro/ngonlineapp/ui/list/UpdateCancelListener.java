/*
 * Negative-button handler of the new-version dialog. It keeps the fragment but takes no action of
 * its own.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final FraMy fragment;

    UpdateCancelListener(FraMy fmy) {
        fragment = fmy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
