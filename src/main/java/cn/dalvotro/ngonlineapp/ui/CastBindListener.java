/*
 * Reacts to the end of the screen-casting SDK's bind step by setting one option on the SDK
 * singleton.
 */
package cn.dalvotro.ngonlineapp.ui;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

class CastBindListener implements IBindSdkListener {

	final ActivityLauncher activity;

	CastBindListener(ActivityLauncher activity) {
		this.activity = activity;
	}

	/**
	 * The option is set whatever the value of success, so it runs even when binding failed.
	 */
	@Override
	public void onBindCallback(boolean success) {
		LelinkSourceSDK.getInstance().setOption(1048649, true);
	}

}
