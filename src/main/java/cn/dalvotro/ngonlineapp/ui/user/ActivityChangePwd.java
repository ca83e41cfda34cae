/*
 * Changes the account password. validateAndSubmit checks the three fields against fixed rules and
 * a weak-password set loaded at creation from a comma-separated raw resource, then picks one of
 * two requests by whether AccountManager holds a non-empty mobile number. Both submit paths share
 * pendingRequest, so a second tap while one is running does nothing, and both show a
 * non-cancelable progress dialog that the result handler dismisses. On success either handler
 * stores the returned userId and token and finishes the activity.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import app.chapter.load.ErrorAwareRequest;
import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;
import app.util.AccountValidator;
import app.util.FileUtils;

import cn.dalvotro.business.parser.request.ChangePwdRequest;
import cn.dalvotro.business.parser.request.ChangePwdWsRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class ActivityChangePwd extends NgxBaseActivity {
	private View layoutBack;
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText newPwdAgainEdit;
	private Button changeButton;
	private ToggleButton togglePwd;
	private ToggleButton toggleNewPwd;
	private ToggleButton toggleNewPwdAgain;
	RequestTask pendingRequest;
	ProgressDialog progressDialog;
	/**
	 * Filled once by loadWeakPasswords; it stays empty if the resource gives no bytes, leaving
	 * only AccountValidator's check.
	 */
	private Set<String> weakPasswords = new HashSet<String>();


	/**
	 * Checks run in this order and stop at the first failure: both fields filled, new differs from
	 * old, no spaces, length 8 to 20 inclusive, AccountValidator strength and not in
	 * weakPasswords, then confirmation matches.
	 */
	final void validateAndSubmit() {
		if (oldPwdEdit.getText().length() == 0) {
			showToast("请输入旧密码");
			return;
		}
		if (newPwdEdit.getText().length() == 0) {
			showToast("请输入新密码");
			return;
		}
		// Compared as exact strings, so any change of case counts as a different password.
		if (newPwdEdit.getText().toString().equals(oldPwdEdit.getText().toString())){
			showToast("新密码不能和旧密码一样");
			return;
		}
		if (newPwdEdit.getText().toString().indexOf(" ") >= 0){
			showToast("新密码不能包含空格");
			return;
		}
		// Counts chars of the editable: 7 fails here, 20 passes, and 21 fails at the next check.
		if (newPwdEdit.getText().length() < 8) {
			showToast("密码不能少于8位");
			return;
		}
		if (newPwdEdit.getText().length() > 20) {
			showToast("密码不能大于20位");
			return;
		}
		// A password that passes AccountValidator is still rejected if it appears verbatim in
		// weakPasswords.
		if (!AccountValidator.isStrongPassword(newPwdEdit.getText().toString())
				|| weakPasswords.contains(newPwdEdit.getText().toString())) {
			showToast("密码须包含 数字/大小写字母/特殊字符 8-20位");
			return;
		}
		if (!newPwdEdit.getText().toString().equals(newPwdAgainEdit.getText().toString()))
		{
			showToast("密码与确认密码不一致");
			return;
		}
		// A non-null, non-empty mobile selects submitChangeLoggedIn; a null or empty one selects
		// submitChangeForced.
		AccountManager mgr = AccountManager.getInstance();
		if (mgr.getUserMobile() != null && !mgr.getUserMobile().isEmpty()) {
			submitChangeLoggedIn();
		} else {
			submitChangeForced();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		getWindow().setBackgroundDrawable(null);
		bindViews();

		// Loaded during onCreate, before the user can submit.
		loadWeakPasswords();
	}

	@Override
	protected void onDestroy() {
		// Only the dialog is dismissed; a running request is left alone.
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void bindViews() {
		layoutBack = findViewById(R.id.layout_back);
		oldPwdEdit = (EditText)findViewById(R.id.edit_old_pwd);
		newPwdEdit = (EditText)findViewById(R.id.edit_new_pwd);
		newPwdAgainEdit = (EditText)findViewById(R.id.edit_new_pwd_again);
		changeButton  = (Button)findViewById(R.id.button_change_pwd);
		togglePwd = (ToggleButton) findViewById(R.id.toggle_pwd);
		toggleNewPwd = (ToggleButton) findViewById(R.id.toggle_new_pwd);
		toggleNewPwdAgain = (ToggleButton) findViewById(R.id.toggle_new_pwd_again);
		layoutBack.setOnClickListener(new ChangePwdBackClickListener(this));
		changeButton.setOnClickListener(new ChangePwdSubmitClickListener(this));
		togglePwd.setOnCheckedChangeListener(new ChangePwdNewPasswordToggleListener(this));
		toggleNewPwd.setOnCheckedChangeListener(new ChangePwdOldPasswordToggleListener(this));
		toggleNewPwdAgain.setOnCheckedChangeListener(new ChangePwdConfirmToggleListener(this));
	}

	/**
	 * Decodes with the platform default charset and splits on commas without trimming, so a file
	 * reading "abc, def" adds "abc" and " def", and only exact matches are rejected.
	 */
	private void loadWeakPasswords() {
		Resources res = getResources();
		InputStream stream = res.openRawResource(R.raw.weakpassword);
		byte[] bytes = FileUtils.readStreamQuietly(stream);
		if (bytes == null)
			return;
		String str = new String(bytes);
		String[] array = str.split(",");
		for (int i = 0; i < array.length; ++i) {
			weakPasswords.add(array[i]);
		}
	}

	/**	修改密码（已绑定手机）	 	**/
	void submitChangeLoggedIn(){
		// Returns silently while a request is pending, so no second progress dialog is created.
		if(pendingRequest != null)
			return;
		ChangePwdWsRequest request = new ChangePwdWsRequest();
		// The old and new passwords are sent as typed, untrimmed.
		request.oldPwd = oldPwdEdit.getText().toString();
		request.newPwd = newPwdEdit.getText().toString();
		ErrorAwareRequest  requestTask = new ErrorAwareRequest();
		requestTask.setParser(request);
		requestTask.setListener(new ChangePwdResponseCallback(this));
		requestTask.run();
		pendingRequest = requestTask;

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setOnDismissListener(new ChangePwdDialogDismissListener(this));
		progressDialog.setMessage("正在修改密码");
		progressDialog.show();
	}

	/**	修改密码（未绑定手机） **/
	void submitChangeForced() {
		if (pendingRequest != null)
			return;
		// Differs from submitChangeLoggedIn only in the request type and in the listener and
		// dismiss classes.
		ChangePwdRequest request = new ChangePwdRequest();
		request.oldPwd = oldPwdEdit.getText().toString();
		request.newPwd = newPwdEdit.getText().toString();
		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(request);
		requestTask.setListener(new ChangePwdCallback2(this));
		requestTask.run();
		pendingRequest = requestTask;

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setOnDismissListener(new ChangePwdDismissListener2(this));
		progressDialog.setMessage("正在修改密码");
		progressDialog.show();
	}

	/**
	 * On success stores userId and the ChangePwdRequest token and closes without a toast;
	 * handleChangeResult stores the ChangePwdWsRequest token instead and shows one.
	 */
	void handleForcedChangeResult(RequestTask request) {
		pendingRequest = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		TaskError error = request.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			showToast("网络不给力");
			return;
		}
		else {
			// getParser() is cast back to the request type that was set as parser.
			ChangePwdRequest task = (ChangePwdRequest)request.getParser();
			error = task.getError();
			if (error != null) {
				Log.e("operaiton", error.toString());
				showToast("修改密码失败，" + error.getMessage());
				return;
			}
			else {
				AccountManager mgr = AccountManager.getInstance();
				mgr.setUid(task.userId);
				mgr.setToken(task.token);
				finish();
			}
		}
	}

	/**
	 * Clears pendingRequest and the dialog first. It then tells a task-level error, shown as a
	 * network toast, apart from an error reported by the parsed ChangePwdWsRequest, shown with its
	 * message.
	 */
	void handleChangeResult(RequestTask request) {
		pendingRequest = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		TaskError error = request.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			showToast("网络不给力");
			return;
		}
		else {
			ChangePwdWsRequest task = (ChangePwdWsRequest)request.getParser();
			error = task.getError();
			if (error != null) {
				Log.e("operaiton", error.toString());
				showToast("修改密码失败，" + error.getMessage());
				return;
			}
			else {
				showToast("修改密码成功");
				AccountManager mgr = AccountManager.getInstance();
				mgr.setUid(task.userId);
				mgr.setToken(task.token);
				finish();
			}
		}
	}
}
