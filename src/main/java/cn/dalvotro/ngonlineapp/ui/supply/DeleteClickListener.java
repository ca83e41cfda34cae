/*
 * On confirm, looks up the Post at the listener's deletePosition in ActivityMyPost's adapter, asks
 * the activity to delete it by postId, then redraws the list.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.content.DialogInterface;

import cn.dalvotro.business.parser.Post;

class DeleteClickListener implements DialogInterface.OnClickListener {
	final ActivityMyPost.PostDeleteListener listener;
	DeleteClickListener(ActivityMyPost.PostDeleteListener listener){
		this.listener = listener;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Post p =  (Post) listener.activity.adapter.getItem(listener.deletePosition);
		listener.activity.deletePost(p.postId);
		listener.activity.adapter.notifyDataSetChanged();
	}
}
