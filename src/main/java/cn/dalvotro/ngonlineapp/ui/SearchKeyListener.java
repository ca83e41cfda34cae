/*
 * Starts a search from the key field when Enter is pressed. It hides the keyboard first, and shows
 * a toast if the field is empty.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {
    final ActivitySearch activitySearch;

    SearchKeyListener(ActivitySearch activitySearch) {
        this.activitySearch = activitySearch;
    }

    /**
     * Only Enter is handled. Every other key returns false and reaches the field.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter's key-up is consumed as well, so the field never receives Enter in either
        // direction.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input method reports inactive, nothing happens, though the key is still
        // consumed.
        if (imm.isActive()) {
            if (this.activitySearch.searchKeyInput.getText().length() > 0) {
                // The keyboard is hidden before startSearch runs.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                this.activitySearch.startSearch();
            } else {
                // An empty field shows a prompt instead of searching.
                this.activitySearch.showToast("请输入需要搜索的内容");
            }
        }
        return true;
    }
}
