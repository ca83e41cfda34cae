/*
 * Keeps ActivityHtml's character counter in step with the comment box. While commenting is
 * allowed, it also colours the send button by whether any text is present. A warning toast appears
 * when the text reaches the length limit.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import cn.dalvotro.ngonlineapp.R;

class CommentTextWatcher implements TextWatcher {

    final ActivityHtml html;

    CharSequence previousText = null;

    CommentTextWatcher(final ActivityHtml html) {
        this.html = html;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // The pre-edit length is written first; onTextChanged then overwrites it with the new
        // length.
        previousText = s.toString();
        html.commentText.setText(previousText.length() + " ");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        html.commentText.setText(s.length() + " ");
        // The button colour is left alone while commentAllowed is false, for example while a
        // submission is pending.
        if (html.commentAllowed) {
            if (s.length() > 0) {
                html.shareButton.setBackgroundResource(R.color.titleBackground);
                html.commentEdit.setHint("");
            } else {
                html.shareButton.setBackgroundResource(R.color.btn_height);
            }
        }

        // Only an exact length of 116 triggers the toast, so it fires on reaching that length, not
        // on every keystroke past it.
        if (s.length() == 116) {
            Toast toast = Toast.makeText(html, "评论字数到达上限",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, html.screenHeight / 2);
            toast.show();
        }
    }
}
