/*
 * Checked-change listener that switches ActivitySetPasswordForce's pwdEdit between plain and
 * masked display and then puts the cursor at the end of the text.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class NewPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitySetPasswordForce activity;

    NewPasswordVisibilityListener(ActivitySetPasswordForce activitySetPasswordForce) {
        activity = activitySetPasswordForce;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the characters through HideReturnsTransformationMethod; unchecked masks
        // them through PasswordTransformationMethod.
        if (isChecked) {
            activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            CharSequence text = activity.pwdEdit.getText();
            // The selection is moved only after instanceof confirms that the text is Spannable.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                // The cursor collapses at text.length(), so for "qwerty" it is placed at offset 6.
                Selection.setSelection(spanText, text.length());
            }
        } else {
            activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            CharSequence text = activity.pwdEdit.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                // The cursor is placed at the end as in the checked branch; an empty field gives
                // offset 0.
                Selection.setSelection(spanText, text.length());
            }
        }
    }
}
