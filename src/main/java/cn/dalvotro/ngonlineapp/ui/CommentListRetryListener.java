/*
 * When the hint view asks for a refresh, reloads the comments through the activity's loadComments.
 */
package cn.dalvotro.ngonlineapp.ui;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class CommentListRetryListener implements HintView.RefreshListener {
    final ActivityComment commentActivity;

    CommentListRetryListener(ActivityComment activityComment) {
        this.commentActivity = activityComment;
    }

    @Override
    public void onRefresh() {
        this.commentActivity.loadComments();
    }
}
