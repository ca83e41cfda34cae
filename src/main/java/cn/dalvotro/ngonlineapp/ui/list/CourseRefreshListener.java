/*
 * When the hint view asks for a refresh, this starts the suggestion fragment's load again and then
 * shows its loading state.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

/**
 * 建议页刷新监听器
 * 重新加载数据并显示加载状态
 */
class CourseRefreshListener implements HintView.RefreshListener {
    final FraSuggestion fragment;

    CourseRefreshListener(FraSuggestion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(false);
        fragment.showLoading();
    }
}
