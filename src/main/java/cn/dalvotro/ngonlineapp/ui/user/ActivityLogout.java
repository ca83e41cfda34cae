/*
 * Account settings screen with back, change-password, logout and delete-account rows, each wired
 * in initViews to its own listener bound to this activity. It closes itself whenever it starts
 * without a signed-in user.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import app.account.AccountManager;

public class ActivityLogout extends NgxBaseActivity {
    private RelativeLayout backLayout;
    private LinearLayout changePwdLayout;
    private LinearLayout logoutLayout;
    private LinearLayout deleteAccountLayout;

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        changePwdLayout = (LinearLayout) findViewById(R.id.layout_change_pwd);
        logoutLayout = (LinearLayout) findViewById(R.id.layout_logout);
        deleteAccountLayout = (LinearLayout) findViewById(R.id.layout_delete_account);

        backLayout.setOnClickListener(new LogoutBackListener(ActivityLogout.this));
        changePwdLayout.setOnClickListener(new ChangePwdClickListener(ActivityLogout.this));
        logoutLayout.setOnClickListener(new LogoutClickListener2(ActivityLogout.this));
        deleteAccountLayout.setOnClickListener(new DeleteAgreementClickListener(ActivityLogout.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set contentView
        setContentView(R.layout.activity_logout);
        // Remove window background
        getWindow().setBackgroundDrawable(null);
        // Initialize UI components
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is logged in, if not, close this page
        AccountManager manager = AccountManager.getInstance();
        // Being in onStart, this check runs each time the screen becomes visible again, so the
        // screen also closes when the user signed out on another screen opened on top of it.
        if (!manager.isLoggedIn()) {
            finish(); //如果未登录，返回上一页面
        }
    }
}
