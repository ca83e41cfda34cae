/*
 * Maps the course notice list's pull gestures onto the screen: pulling down calls refresh and
 * pulling up calls loadMore, each acting on the host.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoticePullListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final ActivityCourseNotice host;

    NoticePullListener(ActivityCourseNotice host) {
        this.host = host;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadMore();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.refresh();
    }
}
