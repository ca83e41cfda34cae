/*
 * Dialog button handler that dismisses its dialog whichever button was pressed.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
