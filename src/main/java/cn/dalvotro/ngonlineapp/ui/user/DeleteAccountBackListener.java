/*
 * Finishes the owning ActivityDeleteAccount on any click, with no confirmation and no effect on a
 * pending request.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class DeleteAccountBackListener implements View.OnClickListener {
    final ActivityDeleteAccount owner;

    DeleteAccountBackListener(ActivityDeleteAccount owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
