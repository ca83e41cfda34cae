/*
 * Turns a tap on a search result row into a detail request. The adapter item at that position is
 * cast to ContentBanner, and its contentId is passed to requestDetail. Clicks on child views are
 * ignored.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;

import cn.dalvotro.business.parser.ContentBanner;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter.FraListItemEventListener;

class SearchItemClickListener implements FraListItemEventListener {

    final ActivitySearch search;

    SearchItemClickListener(final ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(int position) {
        Log.v("ActivitySearch", "onItemClick " + position);
        ContentBanner banner = (ContentBanner) search.adapter.getItem(position);
        search.requestDetail(banner.contentId);
    }

    @Override
    public void onItemChildClick(int position, int viewId) {
    }
}
