/*
 * Handles clicks in the suggestion list. Group taps open the channel's content list, while item
 * and sub-item taps store the child index in a static field and launch the chosen course. Adapter
 * items must be ChannelContentBundle objects, and the positions index into the adapter and into
 * that bundle's contents list.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.ui.list.SugListAdapter;

class SuggestionItemListener implements SugListAdapter.OnSugItemClickListener {
    final ActivitySuggestion activity;

    SuggestionItemListener(ActivitySuggestion activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupClick(int groupPosition) {
        Log.v("ActivitySuggestion", "onGroupClick " + groupPosition);
        SubChannel channel = ((ChannelContentBundle) this.activity.adapter.getItem(groupPosition)).channel;
        // Inner types 1 to 19, except 15, open ActivityContentList. Type 15 and any other value
        // fall to default and do nothing.
        switch (channel.contentInnerType) {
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
            case 19:
                Intent listIntent = new Intent(this.activity, ActivityContentList.class);
                Bundle bundle = new Bundle();
                // The channel id is always 2 and is placed in a Bundle, while the SubChannel
                // itself is attached as a separate Parcelable or Serializable extra.
                bundle.putLong("channel_id", 2);
                listIntent.putExtras(bundle);
                listIntent.putExtra("subChannel", channel);
                this.activity.startActivity(listIntent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition) {
        Log.v("ActivitySuggestion", "onGroupItemClick group:" + groupPosition + " item:" + childPosition);
        // instanceCount keeps the last clicked child index and is overwritten on every click; for
        // example, it holds 3 after tapping the fourth course.
        ActivitySuggestion.instanceCount = childPosition;
        CourseInfo content = ((ChannelContentBundle) this.activity.adapter.getItem(groupPosition)).contents.get(childPosition);
        System.out.println("()()()()())()()()()()()()()  " + ActivitySuggestion.instanceCount);
        ContentLauncher.launchContent(this.activity, content, 0);
    }

    @Override
    public void onSubItemClick(int groupPosition, int childPosition, int position) {
        Log.v("ActivitySuggestion", "onGroupItemClick group:" + groupPosition + " item:" + childPosition);
        ActivitySuggestion.instanceCount = childPosition;
        CourseInfo content = ((ChannelContentBundle) this.activity.adapter.getItem(groupPosition)).contents.get(childPosition);
        System.out.println("()()()()())()()()()()()()()  " + ActivitySuggestion.instanceCount);
        // Unlike onItemClick, the third index is passed on to launchContent instead of 0.
        ContentLauncher.launchContent(this.activity, content, position);
    }
}
