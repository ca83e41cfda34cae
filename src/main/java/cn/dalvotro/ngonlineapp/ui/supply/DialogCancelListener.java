/*
 * Close button of the post detail dialog opened by DetailClickListener; pressing it cancels the
 * dialog.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final DetailClickListener listener;
	DialogCancelListener(DetailClickListener listener){
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
