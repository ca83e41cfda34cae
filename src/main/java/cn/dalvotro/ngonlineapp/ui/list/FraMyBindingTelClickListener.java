/*
 * Starts ActivityBindingTel from the FraMy fragment's host activity whenever the bound view is
 * clicked, which requires the fragment to be attached at that moment.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.user.ActivityBindingTel;

class FraMyBindingTelClickListener implements View.OnClickListener {
    final FraMy fragment;

    FraMyBindingTelClickListener(FraMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ActivityBindingTel.class);
        activity.startActivity(intent);
    }
}
