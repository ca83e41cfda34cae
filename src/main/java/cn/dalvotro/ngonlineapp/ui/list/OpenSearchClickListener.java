/*
 * Launches ActivitySearch when the view is tapped. The starting activity is taken from the
 * suggestion fragment at click time, not at construction.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.ActivitySearch;

class OpenSearchClickListener implements View.OnClickListener {

    final FraSuggestion fragment;

    OpenSearchClickListener(FraSuggestion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // 启动搜索界面
        Intent intent = new Intent(activity, ActivitySearch.class);
        activity.startActivity(intent);
    }
}
