/*
 * When agreeCheckBox is checked, opens ActivityDeleteAccount and finishes the agreement screen so
 * back skips it; when unchecked, it only shows a toast and stays.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.Intent;
import android.view.View;

class AgreementNextClickListener implements View.OnClickListener {
    final ActivityDeleteAgreement owner;

    AgreementNextClickListener(ActivityDeleteAgreement owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.agreeCheckBox.isChecked()) {
            Intent intent = new Intent(owner, ActivityDeleteAccount.class);
            owner.startActivity(intent);
            owner.finish();
        } else {
            owner.showToast("请先勾选帐号注销协议");
        }
    }
}
