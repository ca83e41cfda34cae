/*
 * A listener for sub-channel lists loaded by DataManager. It holds the suggestion fragment, but
 * the onLoaded callback does nothing with the list it is given.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.business.parser.SubChannel;

import java.util.List;

import app.db.DataManager;

/**
 * 话题列表数据回调
 * 空实现，不处理回调数据
 */
class TopicListCallback implements DataManager.SubChannelListener {
    final FraSuggestion suggestion;

    TopicListCallback(FraSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onLoaded(List<SubChannel> subChannels) {
    }
}
