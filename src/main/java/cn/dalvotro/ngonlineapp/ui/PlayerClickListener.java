/*
 * Routes every click on the video player screen by view id to share, like, next-episode, casting,
 * comments, description folding, comment sending and keyboard hiding. Most branches read or change
 * fields on the player activity directly; the next-episode, casting and comment branches start
 * playback, activities or requests there. Ids not listed fall through and do nothing.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.util.TextTrimmer;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.lebo.ActivitySearchDevice;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class PlayerClickListener implements View.OnClickListener {

	final ActivityNewVPlayer activity;

	PlayerClickListener(ActivityNewVPlayer activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Dismisses the share popup only if it is showing, so a second tap is harmless.
		case R.id.pop_back:
			if (activity.sharePopup.isShowing())
				activity.sharePopup.dismiss();
			break;

		case R.id.video_title_share:
		case R.id.fengxiangimg_relative:
			activity.shareAction.open();
			break;

		case R.id.linlayout3:
			activity.requestLike();
			break;

		case R.id.layout_next:
			// With one episode or none a toast is shown; on the last index another toast is shown.
			// Otherwise the index advances, e.g. total 5 and index 2 becomes 3, playback starts,
			// and the episode grid is rebound so the new index shows as selected.
			final int total = activity.episodeCount;
			if (total > 1) {
				if (activity.episodeIndex == total - 1) {
					Toast toast = Toast.makeText(activity, "当前是最后一集", Toast.LENGTH_SHORT);
					// The toast is lifted from the bottom by half the screen width.
					toast.setGravity(Gravity.BOTTOM, 0, activity.screenWidth / 2);
					toast.show();
				} else {
					activity.episodeIndex++;
					// episodeIndex is incremented before starting, since startPlayingEpisode and
					// the rebind use the new value.
					activity.startPlayingEpisode();
					activity.episodeSelector.bind(activity.episodeGrid, total, activity.episodeIndex,
							activity.episodeSelectListener, activity.useWideGrid, activity.initialVideo);
				}
			} else {
				Toast toast = Toast.makeText(activity, "当前只有一集", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, activity.screenWidth / 2);
				toast.show();
			}
			break;

		case R.id.cast_screen:
		case R.id.change_device:
			// Device search needs storage read permission; if denied it is requested with code 100
			// and the search waits for another tap.
			if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
					Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
				ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
						100);
			} else {
				// The search screen is started for a result with code 4561, which the activity's
				// result handling must match.
				activity.searchIntent = new Intent(activity, ActivitySearchDevice.class);
				activity.startActivityForResult(activity.searchIntent, 4561);
			}
			break;

		case R.id.close_lecast:
		case R.id.close_lecast_success:
			// Acts only while a device is connected: stops casting, hides both cast layouts, shows
			// the local video view again and signals the controller's listener that the player is
			// ready.
			if (activity.connectedDevice != null) {
				LelinkSourceSDK.getInstance().stopPlay();
				activity.connectLayout.setVisibility(View.GONE);
				activity.connectSuccessLayout.setVisibility(View.GONE);
				activity.connectedDevice = null;
				activity.castVideoView.setVisibility(View.VISIBLE);
				activity.playerController.notifyReady();
			}
			break;

		case R.id.linlayout4:
		case R.id.linlayout7:
			// Opens comments for the current video with result code 1320, then calls the
			// activity's onPause directly.
			activity.launchIntent = new Intent(activity, ActivityComment.class);
			activity.launchIntent.putExtra("content_id", activity.videoId);
			activity.startActivityForResult(activity.launchIntent, 1320);
			activity.onPause();
			break;

		case R.id.video_description:
			// Swaps the one-line and full description, rotating the fold arrow 0 to 180 on expand
			// and 180 to 360 on collapse; setFillAfter keeps the arrow at its end angle.
			if (activity.descriptionSingleText
					.getVisibility() == View.VISIBLE) {
				activity.descriptionSingleText
						.setVisibility(View.GONE);
				activity.descriptionAllText
						.setVisibility(View.VISIBLE);
				RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setDuration(200);
				rotateAnimation.setRepeatCount(0);
				LinearInterpolator lin = new LinearInterpolator();
				rotateAnimation.setInterpolator(lin);
				rotateAnimation.setDetachWallpaper(true);
				activity.unfoldButton.startAnimation(rotateAnimation);
			} else {
				activity.descriptionAllText
						.setVisibility(View.GONE);
				activity.descriptionSingleText
						.setVisibility(View.VISIBLE);
				RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setDuration(200);
				rotateAnimation.setRepeatCount(0);
				LinearInterpolator lin = new LinearInterpolator();
				rotateAnimation.setInterpolator(lin);
				rotateAnimation.setDetachWallpaper(true);
				activity.unfoldButton.startAnimation(rotateAnimation);
			}
			break;

		case R.id.btn1:
			// Acts only while the comment box has focus. The text is run through TextTrimmer.trim
			// first, and text that is empty after filtering shows a toast instead of sending.
			// commentFocused is cleared before the request, so further taps do nothing until focus
			// returns.
			if (activity.commentFocused) {
				activity.pendingTitle = activity.commentEdit.getText() + "";
				activity.pendingTitle = TextTrimmer.trim(activity.pendingTitle);
				if (activity.pendingTitle.isEmpty()) {
					Toast toast = Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, activity.screenHeight / 2);
					toast.show();
				} else {
					activity.commentFocused = false;
					// The button background changes before the request, marking it inactive while
					// commentFocused is false.
					activity.primaryButton.setBackgroundResource(R.color.btn_height);
					activity.requestComment();
				}
			}
			break;

		case R.id.btn2:
			// Hides the keyboard using the decor view's window token; the null check skips this
			// when the service is unavailable.
			InputMethodManager imm1 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm1 != null) {
				imm1.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
			}
			break;
		}
	}

}
