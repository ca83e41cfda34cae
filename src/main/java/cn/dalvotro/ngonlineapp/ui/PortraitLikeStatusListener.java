/*
 * Receives the user's saved content entries from DataManager, sets the portrait player's liked
 * flag from whether any exist, then refreshes the like icon.
 */
package cn.dalvotro.ngonlineapp.ui;

import java.util.List;

import cn.dalvotro.business.parser.UserContentRef;
import app.db.DataManager;

class PortraitLikeStatusListener implements DataManager.ResultListener {
    final ActivityPortraitVideoPlayer playerActivity;

    PortraitLikeStatusListener(ActivityPortraitVideoPlayer activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onResult(List<UserContentRef> list) {
        // An empty list means not liked, and any entry at all means liked.
        if (list.isEmpty()) {
            this.playerActivity.liked = false;
        } else {
            this.playerActivity.liked = true;
        }
        this.playerActivity.updateLikeIcon();
    }
}
