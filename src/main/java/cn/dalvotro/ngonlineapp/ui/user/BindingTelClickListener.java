/*
 * Routes clicks on the phone-binding screen by view id. Back closes the screen. The captcha button
 * checks the phone number, asks the activity for a code and starts a VerifyCodeTimer on that
 * button. The city field opens the picker only after city data has loaded. The bind button checks
 * the phone number and the code before calling bindTelephone.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;
import android.widget.Toast;

import app.util.AccountValidator;
import app.util.VerifyCodeTimer;
import cn.dalvotro.ngonlineapp.R;

class BindingTelClickListener implements View.OnClickListener {
    BindingTelClickListener(ActivityBindingTel activity) {
        this.activity = activity;
    }

    final ActivityBindingTel activity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                activity.finish();
                break;
            case R.id.button_captcha:

                activity.hideKeyboard();
                // Emptiness is tested on the raw text, but isMobile gets the trimmed text. A field
                // holding only spaces passes this test and is then rejected by isMobile.
                if (activity.telephoneEdit.getText().toString().length() == 0) {
                    activity.showToast("请输入手机号");
                } else if (!AccountValidator.isMobile(activity.telephoneEdit.getText()
                        .toString().trim())) {
                    activity.showToast("请输入正确的手机号");
                } else {
                    activity.requestCaptcha(activity.telephoneEdit.getText().toString().trim());

                    // Set validation code button event
                    activity.countDownTimer = new VerifyCodeTimer(activity.captchaButton, 60000, 1000);
                    // The timer is stored in the activity's countDownTimer field, and each
                    // accepted request puts a new timer there.
                    activity.countDownTimer.start();
                }
                break;
            case R.id.edit_city:
                activity.hideKeyboard();
                // sVisible is a static flag that BindingTelHandler sets once city data has parsed.
                // Until then a click only shows a wait toast.
                if (ActivityBindingTel.sVisible) {
                    activity.showCityPicker();
                } else {
                    Toast.makeText(activity, "正在初始化数据，请等待...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_binding:

                // Each check returns on failure, so only the first problem is reported.
                // bindTelephone runs only when the phone is non-empty and valid and the code field
                // is non-empty.
                if (activity.telephoneEdit.getText().toString().length() == 0) {
                    activity.showToast("请输入手机号码");
                    return;
                }
                if (!AccountValidator.isMobile(activity.telephoneEdit.getText().toString().trim())) {
                    activity.showToast("请输入正确的手机号");
                    return;
                }
                if (activity.captchaEdit.getText().toString().length() == 0) {
                    activity.showToast("请输入短信验证码");
                    return;
                }
                activity.bindTelephone();

                break;
        }
    }
}
