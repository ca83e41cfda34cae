/*
 * Handles the back and publish buttons of ActivityPostAdd. Publishing runs only while
 * submitEnabled is true: it copies the title and content inputs into the activity, shows a toast
 * and stops if the title or then the content is empty, and otherwise trims both, locks the button
 * and calls submitPost.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.util.TextTrimmer;
import cn.dalvotro.ngonlineapp.R;

/**
 * Click监听器
 */
class PostAddClickListener implements View.OnClickListener {

	final ActivityPostAdd activity;
	PostAddClickListener(ActivityPostAdd activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_icon_layout:
			activity.finish();
			break;
		case R.id.post_add_button:
			if(activity.submitEnabled){
				//Check可发布条件
				activity.postTitle = activity.titleInput.getText().toString();
				activity.postContent = activity.contentInput.getText().toString();
				// The title is checked first, so with both fields empty only the title toast
				// appears.
				if(activity.postTitle.isEmpty()){
					Toast toast=Toast.makeText(activity, "发布标题不能为空", Toast.LENGTH_SHORT);  
		            toast.setGravity(Gravity.BOTTOM, 0, activity.screenHeight/2);  
		            toast.show(); 
				}
				else if(activity.postContent.isEmpty()){
					Toast toast=Toast.makeText(activity, "发布内容不能为空", Toast.LENGTH_SHORT);  
		            toast.setGravity(Gravity.BOTTOM, 0, activity.screenHeight/2);  
		            toast.show(); 
				}
				else{
					// Both texts pass through TextTrimmer only after the empty checks succeed.
					activity.postTitle = TextTrimmer.trim(activity.postTitle);
					activity.postContent = TextTrimmer.trim(activity.postContent);
					// Locked before sending so a second tap cannot submit twice; the button
					// background changes to show this.
					activity.submitEnabled = false;
					activity.submitButton.setBackgroundResource(R.color.btn_height);
					activity.submitPost();
				}
			}
			break;
		default:
			break;
		}
	}
}
