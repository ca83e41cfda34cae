/*
 * Passes each list of sub-channels reported by the loader straight to the navigation activity's
 * showNavigation.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.SubChannelListLoader;
import cn.dalvotro.business.parser.SubChannel;

import java.util.List;

class NavigationListListener implements SubChannelListLoader.SubscriptionListener {
    final ActivityNavigation navigation;

    NavigationListListener(ActivityNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onChapters(List<SubChannel> items) {
        navigation.showNavigation(items);
    }
}
