/*
 * Opens ActivityNavigation on a tap, using whatever activity hosts the suggestion fragment at the
 * moment of the click rather than when the listener was created.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.ActivityNavigation;

class OpenNavigationClickListener implements View.OnClickListener {
    final FraSuggestion fragment;


    OpenNavigationClickListener(FraSuggestion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        // 启动导航界面
        Intent intent = new Intent(activity, ActivityNavigation.class);
        activity.startActivity(intent);
    }
}
