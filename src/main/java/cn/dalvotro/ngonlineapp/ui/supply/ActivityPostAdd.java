package cn.dalvotro.ngonlineapp.ui.supply;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chapter.load.PostAddLoader;
import app.http.Task;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

public class ActivityPostAdd extends NgxBaseActivity {

	private RelativeLayout backLayout;
	EditText titleInput;
	EditText contentInput;
	TextView submitButton;


	private View.OnClickListener clickListener = new PostAddClickListener(this);

	int screenHeight;
	private int screenWidth;

	private int spareIntOne;
	private int spareIntTwo;


	boolean submitEnabled = true;

	Task pendingRequest = null;

	String postTitle = null;
	String postContent = null;
	private long postId = 0;

	private String postType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_add);

		// The screen height is kept for the toast offsets in onSubmitResult.
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// The default "1" is always replaced by the post_type extra.
		postType = getIntent().getStringExtra("post_type");

		initViews();
	}


	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_icon_layout);;
		titleInput = (EditText)findViewById(R.id.post_add_title);
		contentInput = (EditText)findViewById(R.id.post_add_content);
		submitButton = (TextView)findViewById(R.id.post_add_button);

		backLayout.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	


	/**
	 * Ignored while a submit is pending. Sends postTitle and postContent as they are at call time,
	 * with MainActivity.latitude and MainActivity.longitude.
	 */
	final void submitPost(){
		if (pendingRequest != null) {
			return;
		}
		PostAddLoader loader = new PostAddLoader();
		loader.postType = postType;
		loader.postTitle = postTitle;
		loader.postContent = postContent;
		loader.latitude = MainActivity.latitude;
		loader.longitude = MainActivity.longitude;
		loader.setListener(new PostAddCallback(this));
		loader.run();
		pendingRequest = loader;
	}


	/**
	 * loader.postId is stored as postId before the error check. Code 1004 returns and leaves the
	 * page open. Code 2001 shows the server message, any other error a network message, and each
	 * sets submitEnabled back to true.
	 * A result without an error shows the submitted toast and closes the page.
	 */
	public void onSubmitResult(PostAddLoader loader){
		postId = loader.postId;
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			if (loader.getError().getCode() == 1004) {
				return;
			}else{
				if (loader.getError().getCode() == 2001){
					Toast toast = Toast.makeText(ActivityPostAdd.this, loader.getError().getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
					toast.show();
					submitEnabled = true;
					return;
				}
				Toast errorToast = Toast.makeText(ActivityPostAdd.this, "网络不给力", Toast.LENGTH_SHORT);
				errorToast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
				errorToast.show();
				submitEnabled = true;
				return;
			}

		}
		Toast toast = Toast.makeText(ActivityPostAdd.this, "发布已提交，等待审核中", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
		toast.show();
		finish();
	}
}
