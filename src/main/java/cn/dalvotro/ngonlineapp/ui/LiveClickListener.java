/*
 * Single click handler for the live course screen that switches on the clicked view's id and
 * drives ActivityStandardLive. It toggles between the text and video layouts and leaves or resets
 * from the title bar. It also retries playback, expands or folds the description, enters
 * landscape, starts play, and handles sharing and liking.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.util.ActivityHelper;
import cn.dalvotro.ngonlineapp.R;

class LiveClickListener implements View.OnClickListener {
    final ActivityStandardLive activity;

    LiveClickListener(ActivityStandardLive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping layout_text_view passes true and tapping video_layout passes false to
            // setTextLayoutVisible, so the two views act as a pair.
            case R.id.layout_text_view:
                this.activity.setTextLayoutVisible(true);
                break;
            case R.id.video_layout:
                this.activity.setTextLayoutVisible(false);
                break;
            case R.id.video_titleBar:
                // In portrait the title bar leaves the screen, opening MainActivity first only if
                // none is running; otherwise it only resets the helper.
                if (this.activity.landscapeHelper.isPortrait()) {
                    if (ActivityHelper.isActivityRunning(this.activity, MainActivity.class)) {
                        this.activity.finish();
                        break;
                    }
                    Intent homeIntent = new Intent(this.activity, MainActivity.class);
                    this.activity.startActivity(homeIntent);
                    this.activity.finish();
                    break;
                }
                this.activity.landscapeHelper.reset();
                break;
            case R.id.refresh:
                // Hidden before playWithNetworkCheck runs, so a retry starts from a cleared
                // error view.
                this.activity.errorLayout.setVisibility(View.GONE);
                this.activity.playWithNetworkCheck();
                break;
            // more_btn swaps layoutMore for layoutFold and fold_btn swaps them back, so exactly
            // one of the two is visible after either tap.
            case R.id.more_btn:
                this.activity.layoutFold.setVisibility(View.VISIBLE);
                this.activity.layoutMore.setVisibility(View.GONE);
                break;
            case R.id.fold_btn:
                this.activity.layoutFold.setVisibility(View.GONE);
                this.activity.layoutMore.setVisibility(View.VISIBLE);
                break;
            // The helper is reset before enterLandscape and attach run. This is the same reset
            // that the landscape title-bar branch performs on its own.
            case R.id.layout_screen:
                this.activity.landscapeHelper.reset();
                this.activity.landscapeHelper.enterLandscape();
                this.activity.landscapeHelper.attach(this.activity);
                break;
            case R.id.start_play_btn:
                Log.d("1", "点击播放按钮");
                this.activity.resetAndPlay();
                break;
            case R.id.layout_share:
                this.activity.shareAction.open();
                break;
            // layout_likes only shows a short toast, raised from the bottom by half of the stored
            // screen height. Sending a like happens only through layout_likes_no.
            case R.id.layout_likes:
                Toast successToast = Toast.makeText(this.activity, "您已经赞过", Toast.LENGTH_SHORT);
                successToast.setGravity(Gravity.BOTTOM, 0, ActivityStandardLive.screenHeightPixels / 2);
                successToast.show();
                break;
            case R.id.layout_likes_no:
                this.activity.sendLike();
                break;
        }
    }
}
