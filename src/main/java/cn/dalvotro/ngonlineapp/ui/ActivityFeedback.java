/*
 * Collects a contact and a feedback text and sends them as a FeedbackRequest; the commit button is
 * enabled only when both fields are non-empty. submitFeedback runs an ErrorAwareRequest with a
 * FeedbackRequestCallback and shows a progress dialog that cannot be cancelled. onSubmitResult
 * closes that dialog and checks two error sources in turn, the task and then the parsed request.
 * On success it shows a toast and posts FeedbackFinishTask to run 1500 ms later.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalvotro.business.parser.request.FeedbackRequest;
import cn.dalvotro.ngonlineapp.R;

import app.chapter.load.ErrorAwareRequest;
import app.http.RequestTask;

/**
 * 建议反馈页面
 * 
 */
public class ActivityFeedback extends NgxBaseActivity {

	private View layoutBack;
	private View commitLayout;
	private TextView commitText;

	private TextView contactText;
	private TextView contentText;

	// 上传任务
	RequestTask feedbackTask;

	// 进度对话框
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		getWindow().setBackgroundDrawable(null);
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing an open dialog here stops it from outliving the activity's window.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}


	// 初始化视图
	private void initViews() {

		layoutBack = findViewById(R.id.layout_back);
		commitLayout = findViewById(R.id.layout_commit);
		commitText = (TextView) findViewById(R.id.text_commit);

		contactText = (TextView) findViewById(R.id.contact);
		contentText = (TextView) findViewById(R.id.content);

		// 关闭监听
		layoutBack.setOnClickListener(new FeedbackFinishListener(this));
		// 提交反馈监听
		commitLayout.setOnClickListener(new FeedbackSubmitListener(this));

		// 设置输入监听
		InputWatcher watcher = new InputWatcher();
		// One watcher serves both fields, because it rereads both on every change.
		contactText.addTextChangedListener(watcher);
		contentText.addTextChangedListener(watcher);

		// 禁用提交按钮
		setCommitEnabled(false);
	}

	// 输入监听器
	private class InputWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

			// Any length above zero counts, including whitespace only.
			if (contactText.getText().length() > 0 && contentText.getText().length() > 0)
				setCommitEnabled(true);
			else
				setCommitEnabled(false);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	
	//用户点击提交按钮
	final void onCommitClick() {
		submitFeedback();
	}
	
	
	// 提交反馈
	void submitFeedback() {

		FeedbackRequest request = new FeedbackRequest();
		request.thoughtsDesc = contentText.getText().toString();
		request.contactDesc = contactText.getText().toString();

		//反馈任务
		ErrorAwareRequest task = new ErrorAwareRequest();
		task.setParser(request);
		task.setListener(new FeedbackRequestCallback(this));
		// progressDialog must exist when onSubmitResult runs, because that method closes it
		// without a null check.
		task.run();
		
		feedbackTask = task;
		
		progressDialog = new ProgressDialog(this);
		// It cannot be cancelled, so back cannot close it while the request is running.
		progressDialog.setCancelable(false);
		progressDialog.setOnDismissListener(new FeedbackDismissListener(this));
		progressDialog.setMessage("正在提交反馈");
		progressDialog.show();
	}
	
	// 设置提交按钮
	private void setCommitEnabled(boolean enabled) {

		if (enabled) {

			commitLayout.setEnabled(true);
			// White text marks the enabled state and light grey the disabled one; the layout's
			// enabled flag changes with the colour.
			commitText.setTextColor(Color.WHITE);

		} else {

			commitLayout.setEnabled(false);
			commitText.setTextColor(Color.LTGRAY);
		}
	}

	// 提交反馈结果
	void onSubmitResult(RequestTask task) {

		progressDialog.dismiss();
		progressDialog = null;

		//发生错误
		if (task.getError() != null) {

			Log.e("operaiton", task.getError().toString());

			Toast toast = Toast.makeText(this, "反馈失败，请稍后再试", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			return;
		}
		
		// A request that completes can still carry an error in its parsed response, so that error
		// is checked separately.
		FeedbackRequest r = (FeedbackRequest) task.getParser();
		if (r.getError() != null) {
			
			Log.e("operaiton", r.getError().toString());

			Toast toast = Toast.makeText(this, "反馈失败，请稍后再试", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			return;
		}
		

		Toast toast = Toast.makeText(this, "反馈成功", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
			
			
		Handler handler = new Handler();
		// The 1500 ms delay keeps the success toast visible before FeedbackFinishTask runs.
		handler.postDelayed(new FeedbackFinishTask(this), 1500);
	}

}
