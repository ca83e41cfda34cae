/*
 * Opens ActivityDeleteAgreement from ActivityLogout on click, leaving the owner open underneath,
 * so backing out of the agreement returns to it.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.Intent;
import android.view.View;

class DeleteAgreementClickListener implements View.OnClickListener {
    final ActivityLogout owner;

    DeleteAgreementClickListener(ActivityLogout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, ActivityDeleteAgreement.class);
        owner.startActivity(intent);
    }
}
