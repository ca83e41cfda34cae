/*
 * Handles taps on the comment list, turning child-button taps into a like or a reply action on the
 * tapped comment.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.dalvotro.business.parser.CommentDetail;
import cn.dalvotro.ngonlineapp.ui.list.BaseListAdapter;

class CommentItemClickListener implements BaseListAdapter.Listener {

	final ActivityComment activity;

	CommentItemClickListener(ActivityComment activity) {
		this.activity = activity;
	}

	/**
	 * Taps on the row itself are ignored; only child buttons act.
	 */
	@Override
	public void onItemClick(int position) {
	}

	/**
	 * The comment is fetched from the adapter by position, so position must be valid for the
	 * adapter's current data.
	 */
	@Override
	public void onChildClick(int position, int buttonId, View childView) {
		CommentDetail item = (CommentDetail) activity.adapter.getItem(position);
		switch (buttonId) {
		case 1:
			activity.likeComment(item, childView);
			break;

		// Toggling shows the keyboard if it is hidden, and hides it if it is shown; the comment's
		// id is then stored in submitState on the activity.
		case 2:
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			activity.submitState = item.commentId;
			break;
		}
	}

}
