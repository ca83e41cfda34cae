/*
 * Cancel-button handler of the logout dialog. It finishes the screen on top only when that screen
 * is the online learning player, and leaves any other screen open.
 */
package cn.dalvotro.ngonlineapp;

import android.app.Activity;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearningPlayer;

class PlayerFinishListener implements View.OnClickListener {

    final NGApplication app;

    PlayerFinishListener(NGApplication app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) NGApplication.currentContext;
        if (NGApplication.currentContext instanceof ActivityOnlineLearningPlayer) {
            activity.finish();
        }
    }
}
