/*
 * Starts ActivityAbout from the host activity of the FraMy fragment on each click; getActivity is
 * used directly, so the fragment must be attached then.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.about.ActivityAbout;

class FraMyAboutClickListener implements View.OnClickListener {
    final FraMy fragment;

    FraMyAboutClickListener(FraMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ActivityAbout.class);
        activity.startActivity(intent);
    }
}
