/*
 * Dispatches clicks on ActivityVerifyTelForce by view id: sending a code, verifying, and the icon
 * layout, which opens the abandon dialog. Ids without a case are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import app.util.VerifyCodeTimer;
import cn.dalvotro.ngonlineapp.R;

class VerifyTelClickListener implements View.OnClickListener {
    final ActivityVerifyTelForce owner;

    VerifyTelClickListener(ActivityVerifyTelForce owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_captcha:
                owner.hideKeyboard();

                owner.sendCaptcha(owner.phoneText.getText().toString().trim());
                // 60 * 1000 ms in 1 * 1000 ms steps gives a 60-second countdown on captchaButton.
                owner.countDownTimer = new VerifyCodeTimer(owner.captchaButton, 60 * 1000, 1 * 1000);
                owner.countDownTimer.start();

                break;

            case R.id.button_verify:
                // Only the untrimmed length is checked, so spaces pass here and are trimmed to an
                // empty code in submitVerify.
                if (owner.captchaInput.getText().toString().length() == 0) {
                    owner.showToast("请输入短信验证码");
                    return;
                }

                owner.submitVerify();
                break;

            case R.id.icon_layout:
                owner.showAbandonDialog();
                break;
        }
    }
}
