/*
 * Item handler for a contact dialog. It keeps a phone number and a context, both fixed at
 * construction, and picks its action from the item index; indexes other than 0 and 1 do nothing.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Contact menu: item 0 (呼叫) opens the dialer with the number, item 1 (复制到剪贴板) copies it.
 */
class CallDialogItemListener implements DialogInterface.OnClickListener {
	final String number;
	final Context context;

	CallDialogItemListener(String number, Context context) {
		this.number = number;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				// ACTION_DIAL only fills in the number in the dialer and does not place the call,
				// so it needs no call permission.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
				context.startActivity(intent);
				break;
			case 1:
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip has a null label and holds just the number text.
				clipboard.setPrimaryClip(ClipData.newPlainText(null, number));
				Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
