/*
 * Delegates each click to FraMy.checkUpdate, passing nothing about the clicked view.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

class FraMyRefreshClickListener implements View.OnClickListener {
    final FraMy fragment;

    FraMyRefreshClickListener(FraMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkUpdate();
    }
}
