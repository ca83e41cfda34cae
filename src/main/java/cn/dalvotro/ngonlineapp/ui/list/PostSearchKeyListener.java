/*
 * Starts a new post search when Enter is pressed in the search box, using the typed text as the
 * keyword.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PostSearchKeyListener implements View.OnKeyListener {

    final FraPost post;

    PostSearchKeyListener(FraPost post) {
        this.post = post;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden and the list reloaded only on key-down while the input method
            // is active. Enter is consumed in every case.
            if (event.getAction() == KeyEvent.ACTION_DOWN && imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                // An empty box stores null as the keyword instead of the box's text; any typed
                // text is stored as a String.
                if (post.searchInput.getText().length() > 0) {
                    post.searchKeyword = post.searchInput.getText().toString();
                } else {
                    post.searchKeyword = null;
                }
                post.loadFirstPage();
            }

            return true;

        } else {
            // Keys other than Enter return false, so the view's normal handling still applies to
            // them.
            return false;
        }
    }
}
