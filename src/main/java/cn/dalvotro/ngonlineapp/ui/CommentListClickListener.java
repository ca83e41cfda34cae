/*
 * Handles the three buttons of ActivityComment. The back button hands the comment count to the
 * caller and closes the screen. The first button submits the typed reply, and the second hides the
 * soft keyboard. It reads and writes ActivityComment's fields directly, so the inputVisible flag,
 * replyEdit and commentButton1 it changes are the same ones CommentListTextWatcher uses.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.dalvotro.ngonlineapp.R;

import app.util.TextTrimmer;

class CommentListClickListener implements View.OnClickListener {
    final ActivityComment activityComment;

    CommentListClickListener(ActivityComment activityComment) {
        this.activityComment = activityComment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back:
                Intent intent = new Intent();
                // Throws NumberFormatException if commentCount's text is not an int; null becomes
                // "null" and fails.
                this.activityComment.resultCount = Integer.parseInt(String.valueOf(this.activityComment.commentCount));
                // The count goes out under the key spelled "commment" with result code 4560, so
                // whoever reads this result has to match both exactly.
                intent.putExtra("commment", this.activityComment.resultCount);
                this.activityComment.setResult(4560, intent);
                this.activityComment.finish();
                return;
            case R.id.comment_btn1:
                if (this.activityComment.inputVisible) {
                    // Appending to "" turns the field's Editable into a String before it goes to
                    // TextTrimmer.
                    this.activityComment.replyContent = TextTrimmer.trim("" + this.activityComment.replyEdit.getText());
                    // If the text is empty after trimming, a toast appears and the input stays
                    // open, so nothing is sent.
                    if (this.activityComment.replyContent.isEmpty()) {
                        Toast toast = Toast.makeText(this.activityComment, "评论内容不能为空", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, this.activityComment.screenHeight / 2);
                        toast.show();
                        return;
                    }
                    // The flag is cleared and the button reset to btn_height before sending, so a
                    // further tap does nothing until inputVisible is set again.
                    this.activityComment.inputVisible = false;
                    this.activityComment.commentButton1.setBackgroundResource(R.color.btn_height);
                    this.activityComment.sendComment(this.activityComment.submitState);
                    return;
                }
                // While the input is hidden, a tap on this button has no effect.
                return;
            case R.id.comment_btn2:
                InputMethodManager imm = (InputMethodManager) this.activityComment.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The decor view's window token names the window whose keyboard is hidden;
                    // with no InputMethodManager the tap does nothing.
                    imm.hideSoftInputFromWindow(this.activityComment.getWindow().getDecorView().getWindowToken(), 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
