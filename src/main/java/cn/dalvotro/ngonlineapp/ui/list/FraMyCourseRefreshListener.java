/*
 * Retries a FraMyCourse load from the empty-list hint's refresh action, requesting data first and
 * then showing the hint's loading message.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class FraMyCourseRefreshListener
        implements HintView.RefreshListener {
    final FraMyCourse fragment;

    FraMyCourseRefreshListener(FraMyCourse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(false);
        fragment.showLoading();
    }
}
