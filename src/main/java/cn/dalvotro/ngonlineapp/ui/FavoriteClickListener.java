/*
 * Toggles whether the content in ActivityPortraitVideoPlayer is a favorite, based on the
 * activity's isFavorite and currentFavorite fields. Removing deletes the stored record through
 * FavoriteCache. Adding calls saveFavorite, then refreshFavoriteState to find the new record. The
 * icon and a toast show the new state.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.cache.store.FavoriteCache;
import cn.dalvotro.ngonlineapp.R;

/**
 * 是否进行收藏或者取消收藏点击事件监听器
 */
class FavoriteClickListener implements View.OnClickListener{

	final ActivityPortraitVideoPlayer activity;

	FavoriteClickListener(ActivityPortraitVideoPlayer activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		//已收藏
		if(activity.isFavorite) {
			//从收藏中移除
			FavoriteCache.load().remove(activity.currentFavorite);
			
			activity.favoriteIcon.setImageResource(R.drawable.icon_favorite_1);
			activity.isFavorite=false;
			
			//提示取消收藏
			Toast toast = Toast.makeText(activity.getApplicationContext(),"已经取消收藏",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, activity.screenHeight/2);
			toast.show();
		}
		//未收藏
		else {
			//添加收藏
			activity.saveFavorite();
			
			activity.favoriteIcon.setImageResource(R.drawable.icon_favorite_2);
			activity.isFavorite=true;
			// Refreshing right after saving points currentFavorite at the stored record, which a
			// later tap needs in order to remove it.
			activity.refreshFavoriteState();
			
			//提示添加收藏
			Toast toast = Toast.makeText(activity.getApplicationContext(), "已经添加到收藏",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, activity.screenHeight/2);
			toast.show();
		}
	}
}
