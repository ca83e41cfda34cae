package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;
import android.widget.Toast;

import app.util.TextTrimmer;
import cn.dalvotro.ngonlineapp.R;

class CommitClickListener implements View.OnClickListener {
    final CommentPopupWindow popup;

    CommitClickListener(CommentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        //发表评论
        CharSequence s = popup.commentInput.getText();
        // Empty input is rejected with a toast and nothing is sent.
        if (s.length() == 0) {
            Toast.makeText(popup.activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //恢复提交按钮的背景
            popup.commitButton.setBackgroundResource(R.color.btn_height);
            // Text goes through TextTrimmer first; submitComment ignores the call while an
            // earlier request is still pending.
            String content = TextTrimmer.trim(s.toString());
            popup.submitComment(content);
        }
    }
}
