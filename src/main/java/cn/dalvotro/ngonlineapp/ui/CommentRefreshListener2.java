package cn.dalvotro.ngonlineapp.ui;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

/**
 * The hint view's retry action reloads the comments through loadComments.
 */
class CommentRefreshListener2 implements HintView.RefreshListener {
    final ActivityComment commentActivity;

    CommentRefreshListener2(ActivityComment activityComment) {
        this.commentActivity = activityComment;
    }

    @Override
    public void onRefresh() {
        this.commentActivity.loadComments();
    }
}
