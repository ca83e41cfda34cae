package cn.dalvotro.ngonlineapp.ui.supply;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Edit DIY监听回车事件  */
class EnterKeyListener implements View.OnKeyListener {

	final ActivityMyPost activity;
	EnterKeyListener(ActivityMyPost activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			/** 判断是否输入的是回车，输入法是否弹出，弹出隐藏 **/
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			// Searches once per press (on key-down), only while the input method is active.
			// An empty box sets keyword to null before reloading the first page.
			if (event.getAction() == KeyEvent.ACTION_DOWN && imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				if (activity.searchInput.getText().length() > 0) {
					activity.keyword = activity.searchInput.getText().toString();
					
				}else{
					activity.keyword = null;
				}
				activity.loadFirstPage();
			}
			// Enter is always consumed, even when no search runs.
			return true;
		}
		return false;
	}
	

}
