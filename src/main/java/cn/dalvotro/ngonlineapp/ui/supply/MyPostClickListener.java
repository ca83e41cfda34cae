/*
 * Handles clicks on ActivityMyPost by view id. Back closes the screen; the add button opens
 * ActivityPostAdd with the current postType as the "post_type" extra. The buy and sell buttons set
 * postType to "1" or "2", give the pressed button the checked background and text color and the
 * other the unchecked ones, then call loadFirstPage after postType is assigned.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dalvotro.ngonlineapp.R;

/** Click监听器 */
class MyPostClickListener implements View.OnClickListener {

	final ActivityMyPost activity;
	
	MyPostClickListener(ActivityMyPost activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_post_back_layout:
			activity.finish();
			break;
		case R.id.my_post_title_add:
			Intent intent = new Intent(activity, ActivityPostAdd.class);
			Bundle bd = new Bundle();
			// Uses the same "post_type" key that ActivityPostDetail reads from its intent.
			bd.putString("post_type", activity.postType);
			intent.putExtras(bd);
			activity.startActivity(intent);
			break;
		case R.id.my_post_type_button_buy:
			// Each case restyles both buttons so exactly one shows as checked.
			activity.postType = "1";
			activity.buyButton.setBackgroundResource(R.drawable.post_type_button_check);
			activity.buyButton.setTextColor(activity.getResources().getColor(R.color.myColors));
			activity.sellButton.setBackgroundResource(R.drawable.post_type_button_uncheck);
			activity.sellButton.setTextColor(activity.getResources().getColor(R.color.background_material_dark));
			activity.loadFirstPage();
			break;
		case R.id.my_post_type_button_sell:
			activity.postType = "2";
			activity.sellButton.setBackgroundResource(R.drawable.post_type_button_check);
			activity.sellButton.setTextColor(activity.getResources().getColor(R.color.myColors));
			activity.buyButton.setBackgroundResource(R.drawable.post_type_button_uncheck);
			activity.buyButton.setTextColor(activity.getResources().getColor(R.color.background_material_dark));
			activity.loadFirstPage();
			break;
		default:
			break;
		}
	}
}
