package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.ChapterSubscriptionLoader;
import cn.dalvotro.business.parser.SubChannel;

import java.util.List;

/**
 * Passes the loaded chapter list straight to the fragment's onDataLoaded.
 */
class FraNavigationResultListener
        implements ChapterSubscriptionLoader.SubscriptionListener {
    final FraNavigation fragment;

    FraNavigationResultListener(FraNavigation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapters(List<SubChannel> data) {
        fragment.onDataLoaded(data);
    }
}
