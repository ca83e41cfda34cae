/*
 * Closes the search screen on tap by finishing ActivitySearch.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {

    final ActivitySearch search;


    SearchCloseClickListener(final ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        search.finish();
    }
}
