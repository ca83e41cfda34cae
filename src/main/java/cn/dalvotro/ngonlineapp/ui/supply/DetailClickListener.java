/*
 * Routes clicks on ActivityPostDetail by view id, working on the activity's fields directly.
 * Submit reads the reply box, trims it, rejects an empty text with a toast, and otherwise locks
 * further submits, greys the button and sends. The hide button closes the keyboard, the post area
 * opens a dialog with the post's title and content, and back closes the screen.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.util.TextTrimmer;
import cn.dalvotro.ngonlineapp.R;

class DetailClickListener implements
		 View.OnClickListener {
	
	final ActivityPostDetail activity;
	DetailClickListener(ActivityPostDetail activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.post_comment_btn1://评论信息提交按钮
			if(activity.canComment){
				// Appending an empty string turns the Editable into a String.
				String commentRaw = activity.replyInput.getText() + "";
				activity.commentContent = TextTrimmer.trim(commentRaw);
				if(activity.commentContent.isEmpty()){
					Toast toast=Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT);  
		            toast.setGravity(Gravity.BOTTOM, 0, activity.screenHeight/2);  
		            toast.show(); 
				}else{
					// Set false before sending so further taps do nothing until showReplyBox sets
					// it true again.
					activity.canComment = false;
					activity.submitButton.setBackgroundResource(R.color.btn_height);
					activity.submitComment();
				}
			}
			break;
		case R.id.post_comment_btn2://评论表单隐藏按钮
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				// Uses the decor view's token, so the keyboard closes whichever field holds focus.
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
			}
			break;
		case R.id.post_content_layout:
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View serverUpdateView = View.inflate(activity, R.layout.alert_view_post_detail, null);
			final TextView titleView = (TextView) serverUpdateView.findViewById(R.id.dialog_title);
			final TextView contentView = (TextView) serverUpdateView.findViewById(R.id.dialog_content);
			titleView.setText(activity.dialogTitle);
			contentView.setText(activity.dialogContent);
			builder.setView(serverUpdateView);
			
			builder.setNegativeButton("关闭", new DialogCancelListener(this));
			AlertDialog dialog = builder.create();
			
			// Zero spacing removes the padding AlertDialog would otherwise put around the custom
			// view.
			dialog.setView(serverUpdateView, 0, 0, 0, 0);
			dialog.show();
			break;
		case R.id.back_icon_layout:
			activity.finish();
			break;
		default:
			break;
		}
	}
	
}
