/*
 * Deletes the signed-in account after the user re-enters the password. A click starts one log-off
 * request and shows a blocking progress dialog. onDeleteResult then either reports the failure or
 * wipes local account data and closes the screen after a short delay. pendingRequest blocks a
 * second request while one is outstanding, and onDestroy dismisses any dialog still on screen.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.dalvotro.business.parser.request.LogOffRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;

public class ActivityDeleteAccount extends NgxBaseActivity {
    EditText pwdEdit;
    RequestTask pendingRequest;
    ProgressDialog progressDialog;
    private RelativeLayout backLayout;
    private Button logoutButton;

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        logoutButton = (Button) findViewById(R.id.button_logout);

        // Focus goes straight to the password field, the only input on this screen.
        pwdEdit.requestFocus();
        backLayout.setOnClickListener(new DeleteAccountBackListener(ActivityDeleteAccount.this));
        logoutButton.setOnClickListener(new DeleteAccountClickListener(ActivityDeleteAccount.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        this.getWindow().setBackgroundDrawable(null);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    void requestDeleteAccount() {
        // While a request is in flight, further taps do nothing.
        if (pendingRequest != null) {
            return;
        }
        LogOffRequest request = new LogOffRequest();
        request.password = pwdEdit.getText().toString();
        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new DeleteAccountCallback(ActivityDeleteAccount.this));
        task.run();
        pendingRequest = task;

        progressDialog = new ProgressDialog(this);
        // Non-cancelable, so the dialog stays until the result arrives or the activity is
        // destroyed.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new DeleteAccountDismissListener(ActivityDeleteAccount.this));
        progressDialog.setMessage("帐号注销中...");
        progressDialog.show();
    }

    @Override
    public void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window's decor view has not been created yet; then
        // there is no window token and nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    void onDeleteResult(RequestTask request) {
        pendingRequest = null;
        progressDialog.dismiss();
        progressDialog = null;

        // A request-level error gets a generic network toast; an error on the parsed log-off
        // response shows the server's message as is.
        TaskError requestError = request.getError();
        if (requestError != null) {
            Log.e("operaiton", requestError.toString());
            showToast("网络不给力");
            return;
        }

        LogOffRequest task = (LogOffRequest) request.getParser();
        TaskError taskError = task.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast(taskError.getMessage());
            return;
        }

        // Besides logging out, the stored account name and mobile are reset to empty strings,
        // which ActivityLogin reads to pre-fill its fields.
        AccountManager.getInstance().logout();
        AccountManager.getInstance().setAccount("");
        AccountManager.getInstance().setUserMobile("");

        Toast toast = Toast.makeText(ActivityDeleteAccount.this, "帐号注销成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // The finisher runs 2500 ms later on this thread's looper, long enough for the short
        // centered toast above to be seen before the screen closes.
        Handler handler = new Handler();
        handler.postDelayed(new DeleteAccountFinisher(ActivityDeleteAccount.this), 2500);
    }
}
