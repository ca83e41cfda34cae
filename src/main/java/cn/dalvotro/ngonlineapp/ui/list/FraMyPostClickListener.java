/*
 * Starts ActivityMyPost from the host activity of the FraMy fragment on each click of the view it
 * is attached to; the fragment must be attached then.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.supply.ActivityMyPost;

/**
 * 我的贴子
 */
class FraMyPostClickListener implements View.OnClickListener {
    final FraMy fragment;

    FraMyPostClickListener(FraMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ActivityMyPost.class);
        activity.startActivity(intent);
    }
}
