/*
 * Opens ActivityChangePwd from ActivityLogout on click; the owner is not finished, so it stays on
 * the back stack underneath.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.Intent;
import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
    final ActivityLogout owner;

    ChangePwdClickListener(ActivityLogout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, ActivityChangePwd.class);
        owner.startActivity(intent);
    }
}
