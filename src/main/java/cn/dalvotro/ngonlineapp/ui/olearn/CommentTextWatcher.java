/*
 * Copies the comment box state into fields of the player activity on each edit. It saves the
 * pre-edit text, shows the current length, recolors the send button while commentOpen is set, and
 * toasts at one exact length.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import cn.dalvotro.ngonlineapp.R;

class CommentTextWatcher implements TextWatcher {

    final ActivityOnlineLearningPlayer player;

    CommentTextWatcher(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Stores the text as it was before this edit, so lastCommentText always trails the box by
        // one change.
        player.lastCommentText = charsequence.toString();
        // Shows the length before the edit. onTextChanged overwrites it straight away with the new
        // length.
        player.commentLengthText.setText((new StringBuilder()).append(charsequence.length()).append(" ").toString());
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        player.commentLengthText.setText((new StringBuilder()).append(charsequence.length()).append(" ").toString());
        // While commentOpen is false, the button color is left unchanged.
        if (player.commentOpen) {
            if (charsequence.length() > 0) {
                player.sendCommentButton.setBackgroundResource(R.color.myColors);
                // The hint is cleared once text appears and is not put back when the box empties.
                player.editComment.setHint("");
            } else {
                player.sendCommentButton.setBackgroundResource(R.color.btn_height);
            }
        }
        // Equality test: the toast fires only when the length is exactly 116. A paste that jumps
        // past 116 skips it.
        if (charsequence.length() == 116) {
            Toast toast = Toast.makeText(player, "\u8BC4\u8BBA\u5B57\u6570\u5230\u8FBE\u4E0A\u9650", Toast.LENGTH_SHORT);
            // The y offset lifts the toast by half the screen height.
            toast.setGravity(Gravity.BOTTOM, 0, player.screenHeight / 2);
            toast.show();
        }
    }
}
