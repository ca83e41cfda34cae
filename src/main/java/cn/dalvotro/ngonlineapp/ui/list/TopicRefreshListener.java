/*
 * On pull-to-refresh from the topic list, this reloads the topic fragment's data with
 * loadData(false). It does not call showLoading, and the refresh view argument is not used.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 话题下拉刷新监听器
 * 处理话题信息的下拉刷新操作
 */
class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FraTopic topicFragment;

    TopicRefreshListener(FraTopic topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        topicFragment.loadData(false);
    }
}
