/*
 * Renders one lesson row of a test unit list. createView inflates the row and caches its widgets
 * in fields, and bindData later fills them from the lesson at the inherited position in the list
 * passed as param. For each bound lesson exactly one of the two exercise buttons is shown, and a
 * tap on the row goes to a ScoreRowClickListener that holds this item.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseLesson;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class CourseTestUnitItem extends ViewItem {

	LinearLayout layoutUnit;
	TextView lessonName;
	LinearLayout exerciseButton;
	LinearLayout exerciseButtonDisabled;
	
	@Override
	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.list_item_course_test_unit, null);
		
		layoutUnit = (LinearLayout)v.findViewById(R.id.layout_course_test_unit);
		lessonName = (TextView)v.findViewById(R.id.lesson_name);
		exerciseButton = (LinearLayout)v.findViewById(R.id.exercise_btn);
		exerciseButtonDisabled = (LinearLayout)v.findViewById(R.id.exercise_btn_disable);
		layoutUnit.setOnClickListener(new ScoreRowClickListener(this));
		
		return v;
	}

	@Override
	public void bindData(LayoutInflater inflater, Object param) {
		// Unchecked cast: param must be a List of CourseLesson with an entry at position, or this
		// throws.
		List<CourseLesson> items = (List<CourseLesson>)param;
		CourseLesson data = items.get(position);
		
		if(data!=null){
			lessonName.setText(data.courseLessonName);
			// only lessons with exercises get an active button
			if(data.existLessonExam){
				exerciseButton.setVisibility(View.VISIBLE);
				exerciseButtonDisabled.setVisibility(View.GONE);
			}else{
				exerciseButton.setVisibility(View.GONE);
				exerciseButtonDisabled.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void releaseView(View v) {

	}

}
