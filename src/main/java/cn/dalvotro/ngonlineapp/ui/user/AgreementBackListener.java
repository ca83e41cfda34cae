/*
 * Finishes the owning ActivityDeleteAgreement on any click; the listener holds no other state.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class AgreementBackListener implements View.OnClickListener {
    final ActivityDeleteAgreement owner;

    AgreementBackListener(ActivityDeleteAgreement owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
