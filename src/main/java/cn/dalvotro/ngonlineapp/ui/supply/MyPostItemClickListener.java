/*
 * Opens ActivityPostDetail for the tapped row, passing the Post's id as "post_id" and the
 * activity's current type as "post_type", the two extras ActivityPostDetail.onCreate reads.
 * Child-view clicks start nothing.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dalvotro.business.parser.Post;
import cn.dalvotro.ngonlineapp.ui.list.ItemListAdapter;

/** Click监听器  */
class MyPostItemClickListener implements ItemListAdapter.OnItemActionListener {
	
	final ActivityMyPost activity;
	MyPostItemClickListener(ActivityMyPost activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(activity,ActivityPostDetail.class);
		Bundle b = new Bundle();
		Post p = (Post) activity.adapter.getItem(position);
		b.putLong("post_id", p.postId);
		b.putString("post_type", activity.postType);
		intent.putExtras(b);
		activity.startActivity(intent);
	}
	
	@Override
	public void onChildClick(int position, int viewIndex, View view) {
		
	}
	
}
