/*
 * Click handler that dismisses the ActionSheet's dialog without calling any ActionSheetListener.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;

class OwnerDismissClickListener implements android.view.View.OnClickListener {

    final ActionSheet sheet;

    OwnerDismissClickListener(ActionSheet sheet) {

        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dialog.dismiss();
    }
}
