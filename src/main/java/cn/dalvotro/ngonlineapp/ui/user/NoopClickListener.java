/*
 * Click handler for ActivityDeleteAgreement that does nothing, so a click on its view has no
 * effect.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ActivityDeleteAgreement owner;

    NoopClickListener(ActivityDeleteAgreement owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
