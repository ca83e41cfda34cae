/*
 * Reloads the suggestion fragment's data whenever the pull-to-refresh list is pulled down, calling
 * loadData with false each time.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FraSuggestion fragment;

    PullDownRefreshListener(FraSuggestion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false);
    }
}
