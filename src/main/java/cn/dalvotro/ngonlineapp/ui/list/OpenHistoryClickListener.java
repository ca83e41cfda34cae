/*
 * Starts ActivityHistory from the activity hosting the suggestion fragment when the view is
 * tapped. The host activity is looked up at click time, not when the listener is built.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.ActivityHistory;

class OpenHistoryClickListener implements View.OnClickListener {
    final FraSuggestion fragment;


    OpenHistoryClickListener(FraSuggestion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Activity activity = fragment.getActivity();
        // 启动历史记录界面
        Intent intent = new Intent(activity, ActivityHistory.class);
        activity.startActivity(intent);
    }
}
