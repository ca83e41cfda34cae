/*
 * Routes clicks on ActivityLogin by view id: back, switching between the phone-code and
 * account-password forms, register, login, sending an SMS code and forgotten password. The mode
 * switch shows one layout, hides the other and records the choice in the static
 * ActivityLogin.loginMode, 1 for phone code and 0 for password. Ids without a case are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.Intent;
import android.view.View;

import app.util.AccountValidator;
import app.util.VerifyCodeTimer;
import cn.dalvotro.ngonlineapp.R;

class LoginClickListener implements View.OnClickListener {
    final ActivityLogin owner;

    LoginClickListener(ActivityLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                owner.finish();
                break;

            case R.id.layout_change_to_captcha:
                owner.telephoneCaptchaLayout.setVisibility(View.VISIBLE);
                owner.accountPwdLayout.setVisibility(View.GONE);
                ActivityLogin.loginMode = 1;
                break;

            case R.id.layout_change_to_pwd:
                owner.telephoneCaptchaLayout.setVisibility(View.GONE);
                owner.accountPwdLayout.setVisibility(View.VISIBLE);
                ActivityLogin.loginMode = 0;
                break;

            case R.id.button_register:
                owner.openRegister();
                break;

            case R.id.button_login:
                owner.hideKeyboard();
                owner.submitForm();
                break;

            case R.id.button_captcha:
                owner.hideKeyboard();

                // Sending a code needs a non-empty number that AccountValidator accepts after
                // trimming; either failure shows a toast and starts no timer.
                if (owner.telephoneEdit.getText().length() == 0) {
                    owner.showToast("请输入手机号");
                    return;
                }
                if (!AccountValidator.isMobile(owner.telephoneEdit.getText().toString().trim())) {
                    owner.showToast("请输入正确的手机号");
                    return;
                }

                owner.sendCaptcha(owner.telephoneEdit.getText().toString().trim());
                // 60 * 1000 ms in 1 * 1000 ms steps gives a 60-second countdown of 60 one-second
                // ticks on captchaButton.
                owner.countDownTimer = new VerifyCodeTimer(owner.captchaButton, 60 * 1000, 1 * 1000);
                owner.countDownTimer.start();

                break;

            // Both forget-password links fall through to the same ActivityVerifyTel.
            case R.id.layout_forget_pwd:
            case R.id.layout_forget_pwd1:
                Intent intent = new Intent(owner, ActivityVerifyTel.class);
                owner.startActivity(intent);
                break;
        }
    }
}
