/*
 * Launches ActivityHistory from the FraMy fragment's host activity for every click on the bound
 * view, relying on the fragment being attached when it happens.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.ActivityHistory;

class FraMyHistoryClickListener implements View.OnClickListener {
    final FraMy fragment;

    FraMyHistoryClickListener(FraMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ActivityHistory.class);
        activity.startActivity(intent);
    }
}
