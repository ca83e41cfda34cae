/*
 * On every edit, copies the comment's length into ActivityComment's counter. While the input is
 * open, it colours the send button by whether the text is empty. It shows a toast when the length
 * reaches 116.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import cn.dalvotro.ngonlineapp.R;

class CommentListTextWatcher implements TextWatcher {
    final ActivityComment activityComment;

    CommentListTextWatcher(ActivityComment activityComment) {
        this.activityComment = activityComment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Keeps the text as it was before this edit in hintText.
        this.activityComment.hintText = charSequence.toString();
        this.activityComment.commentText.setText(charSequence.length() + " ");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Here charSequence is the new text, so after the fifth character the counter reads "5 ".
        this.activityComment.commentText.setText(charSequence.length() + " ");
        // The button colour only changes while inputVisible is true, which is the same flag the
        // click listener checks before sending.
        if (this.activityComment.inputVisible) {
            if (charSequence.length() > 0) {
                this.activityComment.commentButton1.setBackgroundResource(R.color.myColors);
                this.activityComment.replyEdit.setHint("");
            } else {
                this.activityComment.commentButton1.setBackgroundResource(R.color.btn_height);
            }
        }
        // The test is for exactly 116, so a paste that jumps from 100 to 130 characters shows no
        // toast.
        if (charSequence.length() == 116) {
            Toast toast = Toast.makeText(this.activityComment, "评论字数到达上限", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.activityComment.screenHeight / 2);
            toast.show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
