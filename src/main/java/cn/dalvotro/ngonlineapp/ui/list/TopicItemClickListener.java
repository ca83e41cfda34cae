/*
 * Handles clicks on topic list items by opening the suggestion screen for the chosen sub-channel.
 * The item is read from the topic fragment's adapter at the clicked position, and child clicks are
 * ignored.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.ui.ActivitySuggestion;

/**
 * 话题条目点击监听器
 * 处理话题列表项的点击事件
 */
class TopicItemClickListener implements FraListAdapter.FraListItemEventListener {
    final FraTopic topicFragment;

    TopicItemClickListener(FraTopic topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onItemClick(int position) {
        Log.v("FraTopic", "onItemClick " + position);

        // getItem is called twice at the same position and both calls give the item from the same
        // list. The first result is sent whole under "channelInfo", and the second supplies the id
        // and name.
        SubChannel subChannel = (SubChannel) topicFragment.adapter.getItem(position);
        Intent intent = new Intent(topicFragment.getActivity(), ActivitySuggestion.class);

        Bundle extras = new Bundle();
        SubChannel channel = (SubChannel) topicFragment.adapter.getItem(position);
        // The topic id and name travel as separate extras as well as inside the whole sub-channel
        // object.
        extras.putLong("topic_id", channel.subchnlId);
        extras.putString("topic_name", channel.subchnlName);

        intent.putExtra("channelInfo", subChannel);
        // putExtras merges the bundle into the intent's extras, next to "channelInfo".
        intent.putExtras(extras);

        topicFragment.startActivity(intent);
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {
        // 列表项内子项不处理点击
    }
}
