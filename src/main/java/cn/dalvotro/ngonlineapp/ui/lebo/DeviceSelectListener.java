/*
 * Handles a tap on a found device: it records the device on the activity and returns it under the
 * extra key mSelectInfo with result code 4561. It then marks the row selected and finishes the
 * screen; setResult has to come before finish for the caller to receive it.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.content.Intent;

import cn.dalvotro.ngonlineapp.ui.list.BrowseAdapter;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

class DeviceSelectListener implements BrowseAdapter.OnItemClickListener {
	
	final ActivitySearchDevice activity;
	
	DeviceSelectListener(ActivitySearchDevice activitySearchDevice) {
		activity = activitySearchDevice;
	}

	@Override
	public void onItemClick(int position, LelinkServiceInfo info) {
        activity.selectedInfo = info;

        Intent intent = new Intent();
        intent.putExtra("mSelectInfo", activity.selectedInfo);
        activity.setResult(4561, intent);
        activity.deviceAdapter.setSelected(info);
        activity.deviceAdapter.notifyDataSetChanged();
        activity.finish();
	}

}
