/*
 * When the hint view asks for a refresh, calls the activity's loadData with false, 0 and its next
 * page size, then shows the loading state.
 */
package cn.dalvotro.ngonlineapp.ui;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class ContentListRefreshListener2 implements HintView.RefreshListener {
    final ActivityContentList activity;

    ContentListRefreshListener2(ActivityContentList contentList) {
        this.activity = contentList;
    }

    @Override
    public void onRefresh() {
        this.activity.loadData(false, 0, this.activity.nextPageSize());
        this.activity.showLoading();
    }
}
