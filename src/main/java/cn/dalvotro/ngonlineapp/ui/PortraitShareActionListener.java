package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;

import cn.dalvotro.ngonlineapp.ui.view.CommentPopupWindow;

/**
 * Comment popup callbacks: a submitted comment closes the popup; a tap on the comment count closes
 * it and opens the comment list.
 */
class PortraitShareActionListener implements CommentPopupWindow.CommentListener {
    final ActivityPortraitVideoPlayer player;

    PortraitShareActionListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCommentSubmitted() {
        this.player.commentPopup.dismiss();
    }

    @Override
    public void onPopupDismissed() {
        this.player.commentPopup.dismiss();
        Intent intent = new Intent(this.player, ActivityComment.class);
        intent.putExtra("content_id", this.player.contentId);
        this.player.startActivityForResult(intent, 1320);
    }
}
