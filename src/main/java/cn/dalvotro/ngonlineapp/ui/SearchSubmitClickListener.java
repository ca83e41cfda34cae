/*
 * Starts a search on tap when the keyword box has text, hiding the keyboard first. With empty
 * input, it asks the user for a keyword instead.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchSubmitClickListener implements View.OnClickListener {

    final ActivitySearch search;

    SearchSubmitClickListener(final ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // If the input method manager is not active, the tap is ignored entirely: no search and no
        // toast.
        if (!imm.isActive()) {
            return;
        }
        if (search.searchKeyInput.getText().length() > 0) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            search.startSearch();
        } else {
            search.showToast("请输入需要搜索的内容");
        }
    }
}
