/*
 * Click handler for the forced password page. The icon goes to confirmAbandon. The button hides
 * the keyboard, checks both fields in order and shows the first failing rule as a toast; submit
 * runs only when every check passes.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.text.TextUtils;
import android.view.View;

import app.util.AccountValidator;
import cn.dalvotro.ngonlineapp.R;

class SetPasswordForceClickListener implements View.OnClickListener {

    final ActivitySetPasswordForce activity;

    SetPasswordForceClickListener(ActivitySetPasswordForce activitySetPasswordForce) {
        activity = activitySetPasswordForce;
    }

    @Override
    public void onClick(View v) {
        // The icon goes through confirmAbandon; the button runs the checks in order and submits
        // only if all pass.
        switch (v.getId()) {
            case R.id.icon_layout:
                activity.confirmAbandon();
                break;
            case R.id.button_set_pwd:
                activity.hideKeyboard();
                // The text is trimmed here, so a field of only spaces counts as empty.
                if (TextUtils.isEmpty(activity.pwdEdit.getText().toString().trim())) {
                    activity.showToast("请输入新密码");
                } else if (activity.pwdEdit.getText().toString().indexOf(" ") >= 0) {
                    activity.showToast("新密码不能包含空格");
                } else if (activity.pwdEdit.getText().length() < 8) {
                    activity.showToast("新密码不能少于8位");
                } else if (activity.pwdEdit.getText().length() > 20) {
                    activity.showToast("新密码不能大于20位");
                } else if (!AccountValidator.isStrongPassword(activity.pwdEdit
                        .getText().toString())) {
                    activity.showToast("密码须包含 数字/大小写字母/特殊字符 8-20位");
                } else if (TextUtils.isEmpty(activity.confirmPwdEdit.getText().toString().trim())) {
                    activity.showToast("请输入确认密码");
                } else if (!activity.confirmPwdEdit.getText().toString().trim().equals(activity.pwdEdit.getText().toString().trim())) {
                    activity.showToast("新密码与确认密码不一致");
                } else {
                    activity.submit();
                }
                break;
        }

    }
}
