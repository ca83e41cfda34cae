/*
 * On every edit, copies the comment's length into ActivityNewVPlayer's hintText. While
 * commentFocused is true, it colours primaryButton by whether the text is empty and clears the
 * hint. It shows a toast when the length reaches 116.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import cn.dalvotro.ngonlineapp.R;

class NewCommentTextWatcher implements TextWatcher {
    final ActivityNewVPlayer activityNewVPlayer;

    NewCommentTextWatcher(ActivityNewVPlayer activityNewVPlayer) {
        this.activityNewVPlayer = activityNewVPlayer;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Keeps the text as it was before this edit in inputText.
        this.activityNewVPlayer.inputText = charSequence.toString();
        this.activityNewVPlayer.hintText.setText(charSequence.length() + " ");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.activityNewVPlayer.hintText.setText(charSequence.length() + " ");
        // The button colour only changes while commentFocused is true; when the text empties, the
        // hint is not restored here.
        if (this.activityNewVPlayer.commentFocused) {
            if (charSequence.length() > 0) {
                this.activityNewVPlayer.primaryButton.setBackgroundResource(R.color.myColors);
                this.activityNewVPlayer.commentEdit.setHint("");
            } else {
                this.activityNewVPlayer.primaryButton.setBackgroundResource(R.color.btn_height);
            }
        }
        // The test is for exactly 116, so a paste that jumps from 100 to 130 characters passes
        // that length without a toast.
        if (charSequence.length() == 116) {
            Toast toast = Toast.makeText(this.activityNewVPlayer, "评论字数到达上限", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.activityNewVPlayer.screenHeight / 2);
            toast.show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
