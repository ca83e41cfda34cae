/*
 * Forwards each SubChannel list that a SubChannelListLoader delivers through onChapters straight
 * to FraMyCourse.onDataLoaded, unchanged, one call per delivery.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.business.parser.SubChannel;

import java.util.List;

import app.chapter.load.SubChannelListLoader;

class FraMyCourseResultListener
        implements SubChannelListLoader.SubscriptionListener {
    final FraMyCourse fragment;

    FraMyCourseResultListener(FraMyCourse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapters(List<SubChannel> data) {
        fragment.onDataLoaded(data);
    }
}
