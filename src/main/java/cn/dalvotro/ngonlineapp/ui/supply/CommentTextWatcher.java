/*
 * Keeps the post-detail comment counter and submit button in step with the typed text by writing
 * straight into fields of the owning ActivityPostDetail, and beforeTextChanged saves the text as
 * it was before each edit in hintText.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import cn.dalvotro.ngonlineapp.R;

class CommentTextWatcher implements TextWatcher {
	final ActivityPostDetail activity;
	CommentTextWatcher(ActivityPostDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.commentLabel.setText(s.length() + " ");
		// The button background only changes while canComment is set; otherwise it keeps whatever
		// background it already had.
		if (activity.canComment) {
			if (s.length() > 0) {
				activity.submitButton.setBackgroundResource(R.color.myColors);
				activity.replyInput.setHint("");
			}else {
				activity.submitButton.setBackgroundResource(R.color.btn_height);
			}

		}
		// Fires only when the length is exactly 116, so a paste that jumps past that length shows
		// no toast.
		if (s.length() == 116) {
			Toast toast = Toast.makeText(activity, "评论字数到达上限", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, activity.screenHeight / 2);
			toast.show();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		activity.hintText = s.toString();
		activity.commentLabel.setText(s.length() + " ");
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

}
