/*
 * Click handler for one ActionSheet entry. It passes its fixed index to the sheet's listener and
 * then dismisses the sheet's dialog.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;

class ChoiceClickListener implements android.view.View.OnClickListener {

    final ActionSheet sheet;
    final ActionSheet.ActionSheetListener listener;
    /**
     * Position reported to onItemClick, fixed when the sheet builds this handler.
     */
    final int which;

    ChoiceClickListener(ActionSheet sheet, ActionSheet.ActionSheetListener listener, int which) {

        this.sheet = sheet;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(which);
        sheet.dialog.dismiss();
    }
}
