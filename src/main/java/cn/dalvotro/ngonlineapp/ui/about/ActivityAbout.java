/*
 * Shows the about screen: onCreate inflates the layout and calls initViews once, which looks up
 * the views, writes the installed app's version into the version text, and attaches three click
 * handlers. The back area finishes the screen, and the two rows open the user agreement and
 * privacy policy screens.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

/**
 * "关于" Activity，显示客户端版本以及用户协议、隐私政策。
 *
 * {@link ActivityTerms} & {@link ActivityPrivacyPolicy}
 */
public class ActivityAbout extends NgxBaseActivity {

    private RelativeLayout backLayout;
    private TextView versionView;
    private LinearLayout userAgreementLayout;
    private LinearLayout privacyPolicyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Removing the window background leaves only the layout's own background to draw.
        getWindow().setBackgroundDrawable(null);

        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_about_back);
        userAgreementLayout = (LinearLayout) findViewById(R.id.layout_user_agreement);
        privacyPolicyLayout = (LinearLayout) findViewById(R.id.layout_privacy_policy);
        versionView = (TextView) findViewById(R.id.app_version);

        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // The text is "v", then versionName, a dot and versionCode; for example, name 1.2 with
            // code 5 shows v1.2.5.
            versionView.setText("v" + pi.versionName + "." + pi.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        backLayout.setOnClickListener(new AboutBackListener(this));
        userAgreementLayout.setOnClickListener(new AboutTermsListener(this));
        privacyPolicyLayout.setOnClickListener(new AboutPrivacyListener(this));
    }

}
