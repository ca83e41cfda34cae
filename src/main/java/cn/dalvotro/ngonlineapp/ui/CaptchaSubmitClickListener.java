/*
 * Handles the captcha submit button. It hides the keyboard, then either shows a toast when the
 * trimmed input is empty, or sends the trimmed code with firstItem's resourceId and the activity's
 * type to requestCaptcha.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class CaptchaSubmitClickListener implements View.OnClickListener {
    final ActivityLiveCaptcha captchaActivity;

    CaptchaSubmitClickListener(ActivityLiveCaptcha activityLiveCaptcha) {
        this.captchaActivity = activityLiveCaptcha;
    }

    @Override
    public void onClick(View view) {
        this.captchaActivity.hideKeyboard();
        // The check uses the trimmed text, so input of only spaces is treated as empty.
        if (this.captchaActivity.passwordEdit.getText().toString().trim().length() == 0) {
            this.captchaActivity.showToast("请输入验证码");
        } else {
            ActivityLiveCaptcha activityLiveCaptcha = this.captchaActivity;
            // The text is read and trimmed again here, so surrounding spaces never reach
            // requestCaptcha.
            activityLiveCaptcha.requestCaptcha(activityLiveCaptcha.firstItem.resourceId, this.captchaActivity.passwordEdit.getText().toString().trim(), this.captchaActivity.type);
        }
    }
}
