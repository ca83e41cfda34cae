/*
 * Negative button of the abandon dialog; it does nothing, leaving ActivityVerifyTelForce open for
 * verification.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class ForceNoopClickListener implements View.OnClickListener {
    final ActivityVerifyTelForce owner;

    ForceNoopClickListener(ActivityVerifyTelForce owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
