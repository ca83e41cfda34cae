/*
 * Makes accountEdit focusable in touch mode on touch, then returns false so the event is not
 * consumed and normal handling continues.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {
    final ActivityLogin owner;

    LoginTouchListener(ActivityLogin owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.accountEdit.setFocusableInTouchMode(true);
        return false;
    }
}
