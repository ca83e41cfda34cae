/*
 * Logs the account out whichever action-sheet item is chosen, since position is ignored, then has
 * FraMy refresh its user info.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import app.account.AccountManager;
import cn.dalvotro.ngonlineapp.ui.view.ActionSheet;

class LogoutConfirmListener implements ActionSheet.ActionSheetListener {
	
	final FraMy fragment;
	
	LogoutConfirmListener(FraMy fraMy) {
		fragment = fraMy;
	}

	@Override
	public void onItemClick(int position) {
        AccountManager.getInstance().logout();
        fragment.refreshUserInfo();
	}
	
}
