/*
 * Backs the "my" tab: it shows login state with account name and bound mobile, gives each tile its
 * own listener class and drives the app-update flow on the UpdateManager singleton. checkUpdate
 * chooses by manager state between starting a check and reopening the download dialog. The
 * checking and download dialogs share the single progressDialog field and both register
 * downloadListener as an observer. UpdateProgressListener turns progress and result callbacks into
 * dialog updates, toasts or the new-version prompt. The dismiss listener classes in this package
 * clear progressDialog and unregister the observer, reaching these fields through package access.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.account.AccountManager;
import app.update.UpdateManager;
import app.update.VersionInfo;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ActionSheet;

public class FraMy extends Fragment implements View.OnClickListener {

    private View layoutLogin,layoutHistory,layoutFavorite,layoutFeedback,layoutUpdate,layoutAbout,layoutPost;
    private View layoutOnlineLearning,layoutCourseLearning;
    private LinearLayout userLayout;
    private ImageView userIconView,userBtnView;
    private TextView userAccountText,nameText,phoneText,bindingBtn;
    private TextView placeholderText;

    /**
     * Must equal the request code that UpdateDownloadListener passes to requestPermissions (1), or
     * a grant would never start the download.
     */
    private final int updateRequestCode = 0x01;


    /**
     * Both storage permissions are requested together, but onRequestPermissionsResult reads only
     * the first result.
     */
    String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Shared by the checking and download dialogs and null when neither is showing. The dismiss
     * listeners and UpdateProgressListener reset it.
     */
    ProgressDialog progressDialog;
    /**
     * A single instance, so addObserver here and removeObserver in the dismiss listeners refer to
     * the same object.
     */
    UpdateProgressListener downloadListener = new UpdateProgressListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_my, null);
        initViews(view);
        // Set after inflation, so it affects views later built from the activity, such as the
        // ActionSheet, not the layout already inflated.
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == updateRequestCode) {
            // An empty grantResults, as when the request is interrupted, falls to the toast branch
            // just like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意使用write
                UpdateManager.getInstance().startDownload();
                showDownloadDialog();
            } else {
                //用户不同意，向用户展示该权限作用
                showToast("下载新版本需要您授予存储权限！");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views exist only after onCreateView; before that, the refresh is skipped.
        if(userIconView!=null) {
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the fragment. Its dismiss listener then also
        // unregisters the observer.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint may be called before onCreateView, so it uses the same view check as
        // onResume.
        if(isVisibleToUser && userIconView!=null){
            refreshUserInfo();
        }
    }

    /**
     * 检查更新
     */
    final void checkUpdate() {
        UpdateManager mgr = UpdateManager.getInstance();
        // 根据更新状态重新检查，或显示对应的对话框
        switch (mgr.getState()) {
            case 0:
                mgr.checkForUpdate();
                showCheckingDialog();
                break;
            case 1:
                showCheckingDialog();
                break;
            case 2:
                mgr.checkForUpdate();
                showCheckingDialog();
                break;
            case 3:
                mgr.checkForUpdate();
                showCheckingDialog();
                break;
            case 4:
                showDownloadDialog();
                break;
            case 5:
                mgr.checkForUpdate();
                showCheckingDialog();
                break;
            case 6:
                mgr.checkForUpdate();
                showCheckingDialog();
                break;
        }
    }

    /**
     * 显示下载的对话框
     */
    final void showDownloadDialog() {
        UpdateManager mgr = UpdateManager.getInstance();
        // The observer is added before the dialog exists; onProgressChanged skips updates while
        // progressDialog is still null.
        mgr.addObserver(downloadListener);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("更新");
        progressDialog.setMessage("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        // getDownloadProgress is scaled by 100 into the dialog's default 0–100 range, so 0.375
        // shows as 37.
        progressDialog.setProgress((int) (mgr.getDownloadProgress() * 100.0f));
        // With a null listener this button only closes the dialog. The download keeps running, and
        // the dismiss listener just drops the observer.
        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "后台下载", (DialogInterface.OnClickListener) null);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DownloadCancelListener(this));

        progressDialog.setOnDismissListener(new DownloadDismissListener(this));

        progressDialog.show();
    }

    /**
     * 显示正在检查更新的对话框
     */
    private void showCheckingDialog() {
        // Closing this dialog, including with the back key, runs UpdateCheckDismissListener, which
        // also cancels the check.
        UpdateManager.getInstance().addObserver(downloadListener);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setOnDismissListener(new UpdateCheckDismissListener(this));
        progressDialog.setMessage("正在检查新版本");
        progressDialog.show();
    }

    /**
     * 显示更新的对话框
     */
    private void showUpdateDialog() {
        VersionInfo ver = UpdateManager.getInstance().getLatestInfo();

        // For example, versionName 2.1 and versionCode 15 give "v2.1.15", then the description if
        // non-empty, each followed by a blank line, then the install prompt. getLatestInfo must be
        // non-null here.
        StringBuilder msgBuf = new StringBuilder("v");
        msgBuf.append(ver.versionName).append(".")
                .append(ver.versionCode).append("\n\n");

        if (ver.description != null && ver.description.length() > 0) {
            msgBuf.append(ver.description).append("\n\n");
        }
        msgBuf.append("确定安装吗？");
        new AlertDialog.Builder(getActivity())
                .setTitle("发现新版本")
                .setMessage(msgBuf.toString())
                .setPositiveButton("下载安装", new UpdateDownloadListener(this))
                .setNegativeButton("取消", new UpdateCancelListener(this))
                .show();
    }

    /**
     * 更新用户信息
     */
    final void refreshUserInfo() {
        AccountManager accountManager = AccountManager.getInstance();

        // 判断登录状态
        if (accountManager.isLoggedIn()) {
            userIconView.setBackgroundResource(R.drawable.my_user_login);
            if(accountManager.getAccount()==null || accountManager.getAccount().isEmpty()){
                nameText.setVisibility(View.GONE);
            }else{
                nameText.setText(accountManager.getAccount());
                nameText.setVisibility(View.VISIBLE);
            }
            if(accountManager.getUserMobile()==null || accountManager.getUserMobile().isEmpty()){
                phoneText.setVisibility(View.GONE);
                bindingBtn.setVisibility(View.VISIBLE);
            }else {
                phoneText.setText(accountManager.getUserMobile());
                phoneText.setVisibility(View.VISIBLE);
                bindingBtn.setVisibility(View.GONE);
            }
        } else {
            phoneText.setVisibility(View.GONE);
            nameText.setText("点击登录");
            nameText.setVisibility(View.VISIBLE);
            userIconView.setBackgroundResource(R.drawable.my_user_logout);
            bindingBtn.setVisibility(View.GONE);
        }

    }

    private void initViews(View view) {

        layoutLogin = view.findViewById(R.id.layout_login);
        layoutHistory = view.findViewById(R.id.layout_history);
        layoutFavorite = view.findViewById(R.id.layout_favorite);
        layoutFeedback = view.findViewById(R.id.layout_feedback);
        layoutUpdate = view.findViewById(R.id.layout_update);
        layoutAbout = view.findViewById(R.id.layout_about);
        userIconView = view.findViewById(R.id.user_icon);
        userAccountText = view.findViewById(R.id.user_account);
        userLayout = view.findViewById(R.id.user1);
        userBtnView = view.findViewById(R.id.user_btn);
        nameText = view.findViewById(R.id.text);
        phoneText = view.findViewById(R.id.telephone);
        layoutPost = view.findViewById(R.id.layout_post);
        bindingBtn = view.findViewById(R.id.binding_btn);

        layoutOnlineLearning = view.findViewById(R.id.layout_online_learning);
        layoutCourseLearning = view.findViewById(R.id.layout_course_learning);

        // Fills the user area before the listeners are attached, so the returned view already
        // reflects the login state.
        refreshUserInfo();

        layoutLogin.setOnClickListener(new FraMyLoginClickListener(this));
        bindingBtn.setOnClickListener(new FraMyBindingTelClickListener(this));
        layoutHistory.setOnClickListener(new FraMyHistoryClickListener(this));
        layoutFavorite.setOnClickListener(new FraMyFavoriteClickListener(this));
        layoutFeedback.setOnClickListener(new FraMyFeedbackClickListener(this));
        layoutAbout.setOnClickListener(new FraMyAboutClickListener(this));
        layoutUpdate.setOnClickListener(new FraMyRefreshClickListener(this));
        layoutPost.setOnClickListener(new FraMyPostClickListener(this));
        layoutOnlineLearning.setOnClickListener(new FraMyCourseClickListener(this));
        layoutCourseLearning.setOnClickListener(new OpenCourseLearningListener(this));

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Two entries: a red log-out item handled by LogoutConfirmListener and a change-password item
     * handled by ChangePwdClickListener.
     */
    public void showLogoutDialog() {
        ActionSheet actionSheet = new ActionSheet(getActivity()).build();
        actionSheet.addItem("退出登录", ActionSheet.ActionSheetColor.Red,
                new LogoutConfirmListener(this));
        actionSheet.addItem("修改密码", null,
                new ChangePwdClickListener(this));
        actionSheet.show();
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    class UpdateProgressListener implements UpdateManager.UpdateObserver {

        private UpdateProgressListener() {
        }

        @Override
        public void onStateChanged(UpdateManager mgr) {

        }

        @Override
        public void onProgressChanged(UpdateManager mgr) {
            // Progress callbacks can arrive while no dialog is showing; the null check drops them
            // then.
            if (progressDialog != null) {
                int progress = (int) (mgr.getDownloadProgress() * 100.0f);
                progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onUpdateFailed(UpdateManager mgr) {
            // State 5 adds a download-failure toast; any other state only closes the dialog.
            // Either way the field is cleared here as well as by the dismiss listener.
            if (mgr.getState() == 5) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                showToast("下载失败，请检查网络！");
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }

        @Override
        public void onUpdateChecked(UpdateManager mgr) {
            // Closing the checking dialog runs UpdateCheckDismissListener, which unregisters this
            // observer and calls cancelCheck.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // State 0 reports the app as up to date, 3 opens the new-version prompt and 2 reports
            // a network failure. Other states show nothing.
            switch (mgr.getState()) {
                case 0:
                    showToast("已是最新版本，无需更新！");
                    break;
                case 3:
                    showUpdateDialog();
                    break;
                case 2:
                    showToast("操作失败，请检查网络！");
                    break;
            }
        }
    }
}
