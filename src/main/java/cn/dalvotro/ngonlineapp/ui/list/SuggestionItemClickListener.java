/*
 * Opens content from the grouped suggestion list. A tap on an item or sub-item looks up the course
 * through fragment.adapter and passes it to ContentLauncher. A tap on a group header opens a list
 * screen chosen by the group's subChannel.contentInnerType. Item taps also record the item index
 * in the static FraSuggestion.loadCount.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.ui.ActivityContentList;
import cn.dalvotro.ngonlineapp.ui.ActivitySuggestion;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;

class SuggestionItemClickListener implements SugListAdapter.OnSugItemClickListener {

    final FraSuggestion fragment;

    SuggestionItemClickListener(FraSuggestion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int group, int item) {
        Log.v("FraSuggestion", "onGroupItemClick group:" + group + " item:" + item);
        // group indexes the adapter's ChannelContentBundle entries, and item indexes that bundle's
        // contents list; both must be in range.
        ChannelContentBundle bundle = (ChannelContentBundle) fragment.adapter.getItem(group);
        CourseInfo info = bundle.contents.get(item);

        FraSuggestion.loadCount=item;

        // A plain item tap always passes 0 as the last argument, while onSubItemClick passes the
        // tapped sub-item index.
        ContentLauncher.launchContent(fragment.getActivity(), info, 0);

    }

    @Override
    public void onSubItemClick(int group, int item, int subitem) {
        Log.v("FraSuggestion", "onGroupItemClick group:" + group + " item:" + item);
        ChannelContentBundle bundle = (ChannelContentBundle) fragment.adapter.getItem(group);
        CourseInfo info = bundle.contents.get(item);

        FraSuggestion.loadCount=item;

        ContentLauncher.launchContent(fragment.getActivity(), info, subitem);
    }

    @Override
    public void onGroupClick(int group) {
        Log.v("FraSuggestion", "onGroupClick " + group);
        ChannelContentBundle bundle = (ChannelContentBundle) fragment.adapter.getItem(group);
        SubChannel subChannel = bundle.channel;


        // Only values 1 to 19 open a screen. Any other value, such as 0 or 20, falls through the
        // switch and the tap does nothing.
        switch (subChannel.contentInnerType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:{
                Intent intent = new Intent(fragment.getActivity(), ActivityContentList.class);
                Bundle intent_bundle = new Bundle();
                // The channel id is always 1 here, and the tapped group travels as the subChannel
                // extra.
                intent_bundle.putLong("channel_id", 1);
                intent.putExtras(intent_bundle);
                intent.putExtra("subChannel", subChannel);
                fragment.startActivity(intent);
                break;
            }
            case 15:{
                // A positive specialsSubchnlId opens ActivitySuggestion with that id as topic_id
                // and the subchannel name as topic_name. Zero or a negative value falls back to
                // the same ActivityContentList intent as the other types.
                if (subChannel.specialsSubchnlId > 0) {
                    Intent intent = new Intent(fragment.getActivity(), ActivitySuggestion.class);
                    Bundle intent_bundle = new Bundle();
                    intent_bundle.putLong("topic_id", subChannel.specialsSubchnlId);
                    intent_bundle.putString("topic_name", subChannel.subchnlName);
                    intent.putExtra("channelInfo", subChannel);
                    intent.putExtras(intent_bundle);
                    fragment.startActivity(intent);
                }else{
                    Intent intent = new Intent(fragment.getActivity(), ActivityContentList.class);
                    Bundle intent_bundle = new Bundle();
                    intent_bundle.putLong("channel_id", 1);
                    intent.putExtras(intent_bundle);
                    intent.putExtra("subChannel", subChannel);
                    fragment.startActivity(intent);
                }
                break;
            }
        }
    }

}
