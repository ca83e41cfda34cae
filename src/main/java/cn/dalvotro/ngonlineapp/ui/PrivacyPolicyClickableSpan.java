/*
 * Clickable span in the launcher's text that opens ActivityPrivacyPolicy and draws the link
 * without an underline.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.about.ActivityPrivacyPolicy;

class PrivacyPolicyClickableSpan extends ClickableSpan {
    final ActivityLauncher activityLauncher;

    PrivacyPolicyClickableSpan(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void onClick(View widget) {
        // pageIndex is static and becomes 1 after the first launch, so later taps open nothing
        // until other code sets it back to 0.
        if (ActivityLauncher.pageIndex == 0) {
            this.activityLauncher.startActivity(new Intent(this.activityLauncher, ActivityPrivacyPolicy.class));
            ActivityLauncher.pageIndex = 1;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
