/*
 * Opens ActivityCourseLearning from the fragment's host activity on click; the fragment must be
 * attached, because getActivity() builds and starts the intent.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearning;

class OpenCourseLearningListener implements View.OnClickListener {
	
	final FraMy fragment;
	
	OpenCourseLearningListener(FraMy fraMy) {
		fragment = fraMy;
	}

	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();
		Intent intent = new Intent(activity, ActivityCourseLearning.class);
		activity.startActivity(intent);
	}

}
