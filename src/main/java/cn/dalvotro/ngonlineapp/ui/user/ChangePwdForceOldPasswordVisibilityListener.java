/*
 * Checked-change listener that switches ActivityChangePwdForce's newPwdEdit between plain and
 * masked display and then moves its cursor to the end of the text.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class ChangePwdForceOldPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ActivityChangePwdForce activity;

    ChangePwdForceOldPasswordVisibilityListener(ActivityChangePwdForce activityChangePwdForce) {
        activity = activityChangePwdForce;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box selects HideReturnsTransformationMethod so the characters show; an
        // unchecked box selects PasswordTransformationMethod so they are masked.
        if (isChecked) {
            activity.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            CharSequence text = activity.newPwdEdit.getText();
            // The selection is set only when the text is Spannable, which the instanceof test
            // confirms before the cast.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                // The cursor collapses at text.length(), so a six-character password puts it at
                // offset 6.
                Selection.setSelection(spanText, text.length());
            }
        } else {
            activity.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            CharSequence text = activity.newPwdEdit.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                // The cursor ends up in the same end position as in the checked branch; an empty
                // field gives offset 0.
                Selection.setSelection(spanText, text.length());
            }
        }
    }
}
