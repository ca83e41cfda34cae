package cn.dalvotro.ngonlineapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.util.ActivityHelper;

import cn.dalvotro.ngonlineapp.ui.ActivityLauncher;

/**
 * Keeps ActivityHelper's record of live activities, and reopens the launcher when the app returns to the foreground after more than five minutes in the background.
 */
class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	final NGApplication app;

	/**
	 * Stays 0 until the first foreground, so a cold start never reopens the launcher.
	 */
	private int wasVisited;

	private int startedCount;

	private boolean isForeground;

	SessionLifecycleCallbacks(NGApplication app) {
		this.app = app;
		wasVisited = 0;
		startedCount = 0;
		isForeground = false;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		ActivityHelper.record(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
		// A count of 1 means the first visible activity after all activities were stopped.
		if (startedCount == 1 && !isForeground) {
			isForeground = true;
			app.foregroundTime = System.currentTimeMillis() / 1000;
			// Times are in seconds: a gap of 301 or more reopens the launcher, while exactly 300
			// does not.
			if ((app.foregroundTime - app.backgroundTime) > (5 * 60) && wasVisited == 1) {
				ActivityLauncher.isFirstLaunch = false;
				Intent intent = new Intent(app.getApplicationContext(), ActivityLauncher.class);
				intent.putExtra("type", 1);
				// Started from the application context, which needs a task of its own.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(intent);
			}
			wasVisited = 1;
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// The screen in front is the one a logout prompt goes on.
		NGApplication.setCurrentContext(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedCount--;
		// Zero started activities means the app is now in the background.
		if (startedCount == 0 && isForeground) {
			isForeground = false;
			app.backgroundTime = System.currentTimeMillis() / 1000;
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ActivityHelper.forget(activity);
	}
}
