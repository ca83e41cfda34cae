/*
 * Turns system broadcasts into callbacks for the Home key, the recent-apps key, screen off and
 * screen on. The constructor builds the filter, setCallback creates the receiver, and register and
 * unregister attach it to the stored context. register does nothing until setCallback has run, so
 * the order must be setCallback, then register, then unregister.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * 监听Home键
 */
public class HomeKeyListener {

	static final String TAG = "HomeKeyListener";

	private Context context;

	private HomeKeyCallback callback;
	/**
	 * Created lazily by setCallback and then kept, so later setCallback calls only swap the
	 * callback that this same receiver reads.
	 */
	private HomeKeyReceiver receiver;

	private IntentFilter filter;

	public HomeKeyListener(Context context) {
		this.context = context;
		filter = new IntentFilter();
		// The receiver reads this action's "reason" extra to tell the Home key apart from the
		// recent-apps key.
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
	}

	public void unregister() {
		// 反注册
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	public void setCallback(HomeKeyCallback callback) {
		this.callback = callback;
		if (receiver == null) {
			receiver = new HomeKeyReceiver();
		}
	}

	public void register() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	class HomeKeyReceiver extends BroadcastReceiver {
		final String SYSTEM_REASON = "reason";
		final String SYSTEM_HOME_REASON = "homekey";
		final String SYSTEM_RECENT_APPS = "recentapps";
		final String SYSTEM_LOCK_REASON = "globalactions";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A reason other than "homekey" or "recentapps" is logged but triggers no callback.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (reason != null) {
					Log.e(TAG, "action:" + action + ",reason:" + reason);

					// callback is read on every broadcast, so a callback set after register still
					// receives events.
					if (callback != null) {
						// Home键
						if (reason.equals(SYSTEM_HOME_REASON)) {
							callback.onHomeKey();
						}
						// 最近应用
						else if (reason.equals(SYSTEM_RECENT_APPS)) {
							callback.onRecentApps();
						}
					}
				}
			}

			// 灭屏幕
			if (action.equals(Intent.ACTION_SCREEN_OFF) && callback != null) {
				// Screen events need no reason extra and fire whenever a callback is set.
				callback.onScreenOff();
			}

			// 亮屏幕
			if (action.equals(Intent.ACTION_SCREEN_ON) && callback != null) {
				callback.onScreenOn();
			}
		}
	}

	public interface HomeKeyCallback {
		/**
		 * 当点Home键触发
		 */
		void onHomeKey();

		/**
		 * 当手机灭屏时候触发
		 */
		void onScreenOff();

		/**
		 * 当手机亮屏时候触发
		 */
		void onScreenOn();

		/**
		 * 触发最近应用事件
		 */
		void onRecentApps();
	}

}
