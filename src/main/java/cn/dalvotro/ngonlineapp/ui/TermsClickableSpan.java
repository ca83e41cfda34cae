/*
 * Clickable span in the launcher's text that opens ActivityTerms and draws the link without an
 * underline.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.about.ActivityTerms;

class TermsClickableSpan extends ClickableSpan {
    final ActivityLauncher activityLauncher;

    TermsClickableSpan(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void onClick(View widget) {
        // pendingLaunches is static and becomes 1 after the first launch, so repeated taps open
        // nothing until other code sets it back to 0.
        if (ActivityLauncher.pendingLaunches == 0) {
            this.activityLauncher.startActivity(new Intent(this.activityLauncher, ActivityTerms.class));
            ActivityLauncher.pendingLaunches = 1;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
