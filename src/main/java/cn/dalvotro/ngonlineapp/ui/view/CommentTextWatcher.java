/*
 * Keeps the character counter, the commit button colour and the input hint in step with the
 * comment text as it is edited.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.dalvotro.ngonlineapp.R;

class CommentTextWatcher implements TextWatcher {
    final CommentPopupWindow popup;

    CommentTextWatcher(CommentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Shows the length before the edit; onTextChanged replaces it with the new length right
        // after.
        popup.charCountView.setText(s.length() + " ");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        popup.charCountView.setText(s.length() + " ");
        //评论内容不为空时,提交按钮变色
        if (s.length() > 0){
            popup.commitButton.setBackgroundResource(R.color.myColors);
            // The hint is cleared once text appears and is not restored when the text is emptied
            // again.
            popup.commentInput.setHint("");
        } else {
            popup.commitButton.setBackgroundResource(R.color.btn_height);
        }
        // Fires only at exactly 116 characters, so a paste that jumps past 116 shows no toast.
        if (s.length() == 116){
            Toast.makeText(popup.activity,"评论字数到达上限",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
