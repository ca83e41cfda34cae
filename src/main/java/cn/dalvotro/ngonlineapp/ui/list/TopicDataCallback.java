/*
 * Passes the sub-channels delivered by the loader straight to the topic fragment's showList. There
 * is no filtering and no null check.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.business.parser.SubChannel;
import app.chapter.load.SubChannelListLoader;

import java.util.List;

/**
 * 话题数据加载回调
 * 处理从SubChannelListLoader加载话题数据
 */
class TopicDataCallback implements SubChannelListLoader.SubscriptionListener {
    final FraTopic topicFragment;

    TopicDataCallback(FraTopic topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onChapters(List<SubChannel> channels) {
        topicFragment.showList(channels);
    }
}
