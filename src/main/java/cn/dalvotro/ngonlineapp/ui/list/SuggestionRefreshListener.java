/*
 * When the hint view asks for a refresh, this starts the topic fragment's load again and then
 * shows its loading state.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

/**
 * 话题页刷新监听器
 * 重新加载话题数据并显示加载状态
 */
class SuggestionRefreshListener implements HintView.RefreshListener {
    final FraTopic topicFragment;

    SuggestionRefreshListener(FraTopic topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onRefresh() {
        topicFragment.loadData(false);
        topicFragment.showLoading();
    }
}
