/*
 * Click handler for the register screen's captcha button. It checks the phone number, asks the
 * activity for a code on the trimmed number, and then starts a VerifyCodeTimer on captchaButton.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import app.util.AccountValidator;
import app.util.VerifyCodeTimer;

class RegisterCaptchaClickListener implements View.OnClickListener {
    RegisterCaptchaClickListener(ActivityRegister activity) {
        this.activity = activity;
    }

    final ActivityRegister activity;

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        // The empty test uses the untrimmed text, while isMobile sees the trimmed text. Input of
        // only spaces passes this test and fails isMobile.
        if (activity.telephoneEdit.getText().toString().length() == 0) {
            activity.showToast("请输入手机号");
        } else {
            if (!AccountValidator.isMobile(activity.telephoneEdit.getText()
                    .toString().trim())) {
                activity.showToast("请输入正确的手机号");
            } else {
                activity.requestCaptcha(activity.telephoneEdit.getText().toString().trim());

                // Set validation code button event
                activity.countDownTimer = new VerifyCodeTimer(activity.captchaButton, 60000, 1000);
                activity.countDownTimer.start();
            }
        }
    }
}
