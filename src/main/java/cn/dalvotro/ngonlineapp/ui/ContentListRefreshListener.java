/*
 * Maps the list's two pull gestures to loads. Pulling up requests the next page, starting at the
 * adapter's current item count; pulling down reloads from offset zero through loadData. Both use
 * nextPageSize as the page size.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContentListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ActivityContentList contentList;

    ContentListRefreshListener(ActivityContentList contentList) {
        this.contentList = contentList;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        contentList.loadPage(false, contentList.adapter.itemCount(), contentList.nextPageSize());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        contentList.loadData(false, 0, contentList.nextPageSize());
    }

}
