/*
 * Turns taps on a content list row into playback: it gets the CourseInfo at the tapped position
 * from the activity's adapter and passes it to ContentLauncher.launchContent with a resource
 * index.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;

/**
 * Content List Page-列表项主体点击事件监听器
 */
class ContentItemClickListener implements FraListAdapter.FraListItemEventListener{
	
	final ActivityContentList list;

	ContentItemClickListener(ActivityContentList list) {
		super();
		this.list = list;
	}

	@Override
	public void onItemClick(int position) {
	
		Log.e("ActivityContentList", "onItemClick "+position);
		
		final CourseInfo content = (CourseInfo) list.adapter.getItem(position);
		ContentLauncher.launchContent(list, content,0);
	}


	@Override
	public void onItemChildClick(int position, int resIndex) {
		
		 Log.e("ActivityContentList","onItemClick "+position);
		
		 // Same as onItemClick, except the resource index comes from the tapped child instead of
		 // 0.
		 final CourseInfo content = (CourseInfo) list.adapter.getItem(position);
		 ContentLauncher.launchContent(list, content, resIndex);
		
	}

}
