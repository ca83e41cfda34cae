/*
 * Handles agreement in the privacy dialog. It stores the installed version and the consent flag in
 * preferences, then initialises the SDKs and moves on to the ad. The preferences are written
 * before any SDK call, so consent is already stored if a later step throws.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.config.UmengInitializer;
import cn.dalvotro.ngonlineapp.ui.view.PrivacyDialog;

import com.umeng.commonsdk.UMConfigure;

import app.util.PrefUtil;

class PolicyAgreeClickListener implements View.OnClickListener {
    final ActivityLauncher activityLauncher;
    final PrivacyDialog alertDialog;

    PolicyAgreeClickListener(ActivityLauncher activityLauncher, PrivacyDialog privacyDialog) {
        this.activityLauncher = activityLauncher;
        this.alertDialog = privacyDialog;
    }

    @Override
    public void onClick(View v) {
        this.alertDialog.dismiss();
        // Stores installedVersionCode under the version key, as a Long.
        PrefUtil.put(this.activityLauncher, this.activityLauncher.versionPrefKey, Long.valueOf(this.activityLauncher.installedVersionCode));
        PrefUtil.put(this.activityLauncher, this.activityLauncher.privacyPrefKey, Boolean.valueOf(true));
        NGApplication.getInstance().initSdks(true);
        // Umeng receives the grant before its social SDKs are set up.
        UMConfigure.submitPolicyGrantResult(this.activityLauncher.getApplicationContext(), true);
        UmengInitializer.initSocialSdks(this.activityLauncher.getApplicationContext());
        this.activityLauncher.bindCastSdk();
        // The ad is shown last, after the cast SDK is bound.
        this.activityLauncher.showAd();
    }
}
