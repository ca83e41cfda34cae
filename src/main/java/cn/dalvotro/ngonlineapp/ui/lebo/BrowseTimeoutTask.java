/*
 * Runs 10 seconds after a browse starts. If the progress dialog is still set, no result has
 * cleared it, so the task closes the dialog, shows the help page, stops browsing and asks the user
 * to refresh.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.widget.Toast;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class BrowseTimeoutTask implements Runnable {
	
	final ActivitySearchDevice activity;
	
	BrowseTimeoutTask(ActivitySearchDevice activitySearchDevice) {
		activity = activitySearchDevice;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
			activity.showNoDeviceGuide();
			// 取消设备搜索
			LelinkSourceSDK.getInstance().stopBrowse();
			Toast.makeText(activity.getApplicationContext(), "请求超时，请刷新重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	

}
