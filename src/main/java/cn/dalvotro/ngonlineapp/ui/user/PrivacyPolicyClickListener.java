/*
 * Opens ActivityPrivacyPolicy from the delete-agreement screen with the int extra "logout" set to
 * 1; the agreement screen is not finished, so returning lands back on it.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.about.ActivityPrivacyPolicy;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final ActivityDeleteAgreement owner;

    PrivacyPolicyClickListener(ActivityDeleteAgreement owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, ActivityPrivacyPolicy.class);
        intent.putExtra("logout", 1);
        owner.startActivity(intent);
    }
}
