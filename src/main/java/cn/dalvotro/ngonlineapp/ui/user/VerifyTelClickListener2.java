/*
 * Click dispatcher for ActivityVerifyTel that branches on the clicked view's id: the captcha
 * button validates the phone number and requests a code, the verify button checks the number and
 * code before calling verify, and the icon layout finishes the activity.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import app.util.AccountValidator;
import app.util.VerifyCodeTimer;
import cn.dalvotro.ngonlineapp.R;

class VerifyTelClickListener2 implements View.OnClickListener {

    final ActivityVerifyTel activity;

    VerifyTelClickListener2(ActivityVerifyTel verifyTel) {
        activity = verifyTel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_captcha:
                activity.hideKeyboard();
                // The empty check uses the untrimmed text, so "  " (length 2) passes it and
                // reaches isMobile as the trimmed empty string.
                if (activity.telephoneEdit.getText().toString().length() == 0) {// 获取验证码前验证号码是否正确
                    activity.showToast("请输入手机号");
                } else if (!AccountValidator.isMobile(activity.telephoneEdit.getText().toString().trim())) {
                    activity.showToast("请输入正确的手机号");
                } else {
                    // The timer is created only after the number passes isMobile; it replaces any
                    // timer already stored in countDownTimer and is started on captchaButton with
                    // the arguments 60000 and 1000.
                    activity.requestCaptcha(activity.telephoneEdit.getText().toString()
                            .trim());
                    activity.countDownTimer = new VerifyCodeTimer(activity.captchaButton, 60000L, 1000L);
                    activity.countDownTimer.start();
                }
                break;
            case R.id.button_verify:
                // Each failed check shows a toast and returns, so verify runs only when the number
                // is non-empty, passes isMobile and the captcha field is non-empty.
                if (activity.telephoneEdit.getText().toString().length() == 0) {
                    activity.showToast("请输入手机号码");
                    return;
                }
                if (!AccountValidator.isMobile(activity.telephoneEdit.getText().toString().trim())) {
                    activity.showToast("请输入正确的手机号");
                    return;
                }
                // The captcha is checked only for being empty; its content is not validated here.
                if (activity.captchaEdit.getText().toString().length() == 0) { // 验证验证码
                    activity.showToast("请输入短信验证码");
                    return;
                }
                activity.verify();
                break;
            case R.id.icon_layout:
                activity.finish();
                break;
        }
    }
}
