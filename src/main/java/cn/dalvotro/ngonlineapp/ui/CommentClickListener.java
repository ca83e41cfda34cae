/*
 * Dispatches taps from several ActivityHtml views by view id. The send button checks the comment
 * and submits it, and a second button hides the keyboard. The count view opens ActivityComment for
 * this content id, and the share area opens the share panel. All state sits on ActivityHtml, which
 * this listener reads and writes directly.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.util.TextTrimmer;
import cn.dalvotro.ngonlineapp.R;

class CommentClickListener implements View.OnClickListener {

    final ActivityHtml html;

    CommentClickListener(final ActivityHtml html) {
        this.html = html;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn1:

                // commentAllowed works as a send lock. It is cleared before submitComment, so
                // further taps are ignored while it stays false.
                if (html.commentAllowed) {
                    // The comment text is held in commentContent. The empty check runs on the
                    // TextTrimmer.trim output, not on the raw input.
                    html.commentContent = html.commentEdit.getText() + "";
                    html.commentContent = TextTrimmer.trim(html.commentContent);
                    if (html.commentContent.isEmpty()) {
                        Toast toast = Toast.makeText(html, "评论内容不能为空",
                                Toast.LENGTH_SHORT);
                        // With bottom gravity, a y offset of half the screen height lifts the
                        // toast to about mid-screen.
                        toast.setGravity(Gravity.BOTTOM, 0,
                                html.screenHeight / 2);
                        toast.show();
                    } else {
                        // Clearing the flag before submitting also keeps CommentTextWatcher from
                        // changing the button colour during the request.
                        html.commentAllowed = false;
                        html.shareButton.setBackgroundResource(R.color.btn_height);
                        html.submitComment();
                    }
                }

                break;
            case R.id.btn2:
                ActivityHtml.hideKeyboard(html.commentEdit, html);
                break;
            case R.id.html_num:
                Intent i = new Intent(html, ActivityComment.class);
                i.putExtra("content_id", html.course.contentId);
                html.startActivityForResult(i, 1230);
                break;
            case R.id.share_layout:
                // Share opens unless it is disabled, but shareEnabled wins when both flags are
                // true.
                if (!html.shareDisabled || html.shareEnabled) {
                    html.shareAction.open();
                }
                break;
            default:
                break;
        }
    }
}
