/*
 * Handles clicks on the set-password screen. The icon layout closes it, and the set button checks
 * the new and confirm fields in a fixed order before calling submit. Each check shows a toast and
 * returns, so only the first failure is reported.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.text.TextUtils;
import android.view.View;

import app.util.AccountValidator;
import cn.dalvotro.ngonlineapp.R;

class SetPasswordClickListener implements View.OnClickListener {
    SetPasswordClickListener(ActivitySetPassword activity) {
        this.activity = activity;
    }

    final ActivitySetPassword activity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_layout:
                activity.finish();
                break;
            case R.id.button_set_pwd:
                activity.hideKeyboard();
                if (TextUtils.isEmpty(activity.pwdEdit.getText().toString().trim())) {
                    activity.showToast("请输入新密码");
                    return;
                }

                // The space check uses the untrimmed text. Input of only spaces was already caught
                // by the trimmed empty check above, and any other input containing a space is
                // rejected here.
                if (activity.pwdEdit.getText().toString().indexOf(" ") >= 0) {
                    activity.showToast("新密码不能包含空格");
                    return;
                }
                // Length is counted on the raw text and must be 8 to 20 characters inclusive. For
                // example, 7 characters is rejected, 8 or 20 is accepted and 21 is rejected.
                if (activity.pwdEdit.getText().length() < 8) {
                    activity.showToast("新密码不能少于8位");
                    return;
                }
                if (activity.pwdEdit.getText().length() > 20) {
                    activity.showToast("新密码不能大于20位");
                    return;
                }
                if (!AccountValidator.isStrongPassword(activity.pwdEdit.getText().toString())) {
                    activity.showToast("密码须包含 数字/大小写字母/特殊字符 8-20位");
                    return;
                }

                if (TextUtils.isEmpty(activity.confirmPwdEdit.getText().toString().trim())) {
                    activity.showToast("请输入确认密码");
                    return;
                }
                // Both sides are trimmed, and the new password can hold no spaces, so only the
                // confirm field's edges are affected. For example, "Abcd1234!" and "Abcd1234! "
                // count as equal.
                if (!activity.confirmPwdEdit.getText().toString().trim().equals(activity.pwdEdit.getText().toString().trim())) {
                    activity.showToast("新密码与确认密码不一致");
                    return;
                }
                activity.submit();
                break;
        }
    }

}
