/*
 * Receives browse results from the SDK for ActivitySearchDevice and ends the progress dialog.
 * Result codes -1 and -2 are reported as an authorization failure; any other code forwards the
 * device list to the activity's handler.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.os.Message;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

class BrowseListener implements IBrowseListener {
	
	final ActivitySearchDevice activity;
	
	BrowseListener(ActivitySearchDevice activitySearchDevice) {
		activity = activitySearchDevice;
	}

	@Override
	public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
        // Clearing the field here also turns the pending timeout into a no-op, since
        // BrowseTimeoutTask acts only while progressDialog is set.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        Log.i(ActivitySearchDevice.TAG, "-------------->list size : " + list.size());

        if (resultCode == -1 || resultCode == -2) {
            activity.handler.post(new AuthFailToastTask(this));
            return;
        }

        if (activity.handler != null) {
            // 100: search result message handled by ActivitySearchDevice.DeviceSearchHandler
            Message msg = Message.obtain(null, 100, list);
            activity.handler.sendMessage(msg);
        }
	}

}
