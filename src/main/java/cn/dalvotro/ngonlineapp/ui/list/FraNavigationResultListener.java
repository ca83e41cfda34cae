/*
 * Passes each SubChannel list reported by a SubChannelListLoader's onChapters callback directly to
 * FraNavigation.onDataLoaded, without filtering or building a new list.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.SubChannelListLoader;
import cn.dalvotro.business.parser.SubChannel;

import java.util.List;

class FraNavigationResultListener
        implements SubChannelListLoader.SubscriptionListener {
    final FraNavigation fragment;

    FraNavigationResultListener(FraNavigation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapters(List<SubChannel> data) {
        fragment.onDataLoaded(data);
    }
}
