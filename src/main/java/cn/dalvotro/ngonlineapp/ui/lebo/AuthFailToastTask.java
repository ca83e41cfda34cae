/*
 * Shows the short authorization-failure toast through the application context of the listener's
 * activity; BrowseListener posts it to the main-thread handler.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.widget.Toast;

class AuthFailToastTask implements Runnable {
	
	final BrowseListener browseListener;
	
	AuthFailToastTask(BrowseListener browseListener) {
		this.browseListener = browseListener;
	}

	@Override
	public void run() {
		Toast.makeText(browseListener.activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
	}
	
	

}
