/*
 * Forces the user to replace their password. It takes a new password twice, checks it locally,
 * then sends one of two server requests, chosen by whether an old password arrived in the launch
 * intent. While a request is in flight, pendingRequest holds it and a non-cancelable progress
 * dialog covers the screen. The matching result method clears both and reports network or server
 * errors as toasts. On success it stores the returned uid and token, clears the weak-password flag
 * and closes the activity.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import cn.dalvotro.business.parser.request.ChangePwdRequest;
import cn.dalvotro.business.parser.request.SetPwdByMobileRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.view.ConfirmDialog;

import app.account.AccountManager;
import app.chapter.load.ErrorAwareRequest;
import app.http.RequestTask;
import app.http.TaskError;
import app.util.AccountValidator;

import java.util.HashSet;
import java.util.Set;

public class ActivityChangePwdForce extends NgxBaseActivity {
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    /**
     * Set when a change request is started and cleared by either result method; both request
     * methods return early while it is set, so repeated taps cannot start a second request.
     */
    RequestTask pendingRequest;
    ProgressDialog progressDialog;
    /**
     * Read from the "oldPwd" intent extra; a non-empty value selects the old-password request in
     * submitForm, while null or empty selects the set-by-new-password request.
     */
    private String oldPwd;
    private View backLayout;
    private Button changeButton;
    private ToggleButton newPwdToggle;
    private ToggleButton confirmPwdToggle;
    private Set<String> textSet = new HashSet<>();

    /**
     * The empty body swallows the system back key, so this screen can only be left through its own
     * controls or by a successful change.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty, contains a
     * space, shorter than 8, longer than 20, rejected by isStrongPassword, then different from the
     * confirmation field. For example, a 5-character entry with a space is reported as containing
     * a space, not as too short, because the space check comes first.
     */
    final void submitForm() {
        // 有效性验证
        if (newPwdEdit.getText().length() == 0) {
            showToast("请输入新密码");
            return;
        }
        if (newPwdEdit.getText().toString().indexOf(" ") >= 0) {
            showToast("新密码不能包含空格");
            return;
        }
        // Length is counted in chars of the edit text, so 8 to 20 inclusive passes these two
        // checks.
        if (newPwdEdit.getText().length() < 8) {
            showToast("密码不能少于8位");
            return;
        }
        if (newPwdEdit.getText().length() > 20) {
            showToast("密码不能大于20位");
            return;
        }
        if (!AccountValidator.isStrongPassword(newPwdEdit.getText().toString())) {
            showToast("密码须包含 数字/大小写字母/特殊字符 8-20位");
            return;
        }
        // The confirmation is compared only after all strength checks, so a weak password is
        // reported as weak even when the two fields differ.
        if (!newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
            showToast("新密码与确认密码不一致");
            return;
        }

        // Both branches send only the new-password field's text; the confirmation field is never
        // sent.
        if (oldPwd != null && !oldPwd.isEmpty()) {
            requestChangeByOldPwd();
        } else {
            requestChangeByNewPwd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set contentView
        setContentView(R.layout.activity_change_pwd_force);
        // Remove window background
        getWindow().setBackgroundDrawable(null);
        // Initialize UI components
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the window when the
        // activity is destroyed mid-request; setting it to null matches the null checks in the
        // result methods.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * oldPwd is read once here, so the request type is fixed for the life of the activity.
     */
    private void initViews() {
        // Get old password from intent
        oldPwd = getIntent().getStringExtra("oldPwd");

        // Back button
        backLayout = findViewById(R.id.layout_back);
        // Password input fields
        newPwdEdit = findViewById(R.id.edit_new_pwd);
        confirmPwdEdit = findViewById(R.id.edit_new_pwd_again);
        // Buttons
        changeButton = findViewById(R.id.button_change_pwd);
        // Password visibility toggles
        newPwdToggle = findViewById(R.id.toggle_new_pwd);
        confirmPwdToggle = findViewById(R.id.toggle_new_pwd_again);

        // Set click listeners
        backLayout.setOnClickListener(new ChangePwdForceClickListener(this));
        changeButton.setOnClickListener(new ChangePwdForceSubmitListener(this));
        
        // Set toggle listeners
        newPwdToggle.setOnCheckedChangeListener(new ChangePwdForceOldPasswordVisibilityListener(this));
        confirmPwdToggle.setOnCheckedChangeListener(new ChangePwdForceNewPasswordVisibilityListener(this));
    }

    /**
     * Asks for confirmation before the change is abandoned; the positive and negative buttons are
     * handled by separate listener objects bound to this activity.
     */
    final void showDiscardDialog() {
        new ConfirmDialog(this).builder()
                .setMessage("确定要放弃修改密码？")
                .setPositiveButton("确定", new LogoutClickListener(this))
                .setNegativeButton("取消", new ChangePwdForceEmptyClickListener(this))
                .show();
    }

    void requestChangeByNewPwd() {
        if (pendingRequest != null) {
            return;
        }

        // The set-by-mobile request carries only the new password, with no old one.
        SetPwdByMobileRequest task = new SetPwdByMobileRequest();
        task.password = newPwdEdit.getText().toString();

        ErrorAwareRequest request = new ErrorAwareRequest();
        request.setParser(task);
        request.setListener(new ChangePwdForceCallback(this));
        request.run();

        pendingRequest = request;
        progressDialog = new ProgressDialog(this);
        // Non-cancelable, so back or an outside touch cannot close the progress dialog while the
        // request runs.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new ChangePwdDismissListener(this));
        progressDialog.setMessage("正在修改密码");
        progressDialog.show();
    }

    void requestChangeByOldPwd() {
        if (pendingRequest != null) {
            return;
        }

        ChangePwdRequest task = new ChangePwdRequest();
        task.oldPwd = oldPwd;
        task.newPwd = newPwdEdit.getText().toString();

        ErrorAwareRequest request = new ErrorAwareRequest();
        request.setParser(task);
        request.setListener(new ChangePwdCallback(this));
        request.run();

        pendingRequest = request;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new ChangePwdForceDismissListener(this));
        progressDialog.setMessage("正在修改密码");
        progressDialog.show();
    }

    void onChangeWithOldResult(RequestTask request) {
        pendingRequest = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Two error layers are checked in order: a request-level error gets a generic network
        // toast, while an error on the parsed response shows the server's message after a failure
        // prefix.
        TaskError requestError = request.getError();
        if (requestError != null) {
            Log.e("operaiton", requestError.toString());
            showToast("网络不给力");
            return;
        }
        ChangePwdRequest task = (ChangePwdRequest) request.getParser();
        TaskError taskError = task.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("修改密码失败，" + taskError.getMessage());
            return;
        }
        showToast("修改密码成功");

        // On success the new uid and token replace the cached ones, and the weak-password flag
        // that ActivityLogin sets is cleared before the screen closes.
        AccountManager manager = AccountManager.getInstance();
        manager.setUid(task.userId);
        manager.setToken(task.token);
        manager.setWeakPwdUpdate(false);

        finish();
    }

    void onChangeByNewResult(RequestTask request) {
        pendingRequest = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Same handling as onChangeWithOldResult, except that the parser is cast to
        // SetPwdByMobileRequest, which must match the type started in requestChangeByNewPwd or the
        // cast throws ClassCastException.
        TaskError requestError = request.getError();
        if (requestError != null) {
            Log.e("operaiton", requestError.toString());
            showToast("网络不给力");
            return;
        }
        SetPwdByMobileRequest task = (SetPwdByMobileRequest) request.getParser();
        TaskError taskError = task.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("修改密码失败，" + taskError.getMessage());
            return;
        }
        showToast("修改密码成功");

        AccountManager manager = AccountManager.getInstance();
        manager.setUid(task.userId);
        manager.setToken(task.token);
        manager.setWeakPwdUpdate(false);

        finish();
    }
}
