/*
 * Item-click listener that ActivityPostDetail registers on its comment adapter, keeping the
 * activity so row clicks and child-view clicks can reach it.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.view.View;

import cn.dalvotro.ngonlineapp.ui.list.BaseItemAdapter;

class CommentItemListener implements BaseItemAdapter.ItemClickListener {
	final ActivityPostDetail activity;
	CommentItemListener(ActivityPostDetail activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
	}

	@Override
	public void onItemViewClick(int position, int index, View view) {
	}

}
