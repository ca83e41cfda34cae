/*
 * Action sheet handler that opens the change-password screen from the fragment's activity. It
 * ignores the clicked position.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;

import cn.dalvotro.ngonlineapp.ui.user.ActivityChangePwd;
import cn.dalvotro.ngonlineapp.ui.view.ActionSheet;

class ChangePwdClickListener implements ActionSheet.ActionSheetListener {

    final FraMy fragment;

    ChangePwdClickListener(FraMy fmy) {
        fragment = fmy;
    }

    @Override
    public void onItemClick(int Position) {
        // getActivity() returns null once the fragment is detached, so this must run while the
        // fragment is attached.
        Activity act = fragment.getActivity();
        Intent intent = new Intent(act,ActivityChangePwd.class);
        act.startActivity(intent);
    }
}
