/*
 * Show/hide switch for the set-password screen's confirmPwdEdit field. When checked, the text is
 * shown through HideReturnsTransformationMethod. When unchecked, it is masked through
 * PasswordTransformationMethod.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class SetPasswordConfirmToggleListener implements
        CompoundButton.OnCheckedChangeListener {
    SetPasswordConfirmToggleListener(ActivitySetPassword activity) {
        this.activity = activity;
    }

    final ActivitySetPassword activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.confirmPwdEdit
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            // Once the display mode changes, the selection is moved to the text length so the
            // cursor sits at the end. A 14-character entry leaves it at 14.
            Editable etable = activity.confirmPwdEdit.getText();
            if (etable instanceof Spannable) {
                Selection.setSelection((Spannable) etable, etable.length());
            }
        } else {
            activity.confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            Editable etable = activity.confirmPwdEdit.getText();
            if (etable instanceof Spannable) {
                Selection.setSelection((Spannable) etable, etable.length());
            }
        }
    }
}
