/*
 * Ends the fragment's notice request: noticeTask is cleared first, so no task is in flight during
 * onNoticeLoaded, which then receives the task cast to RequestTask.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class CourseLearningCallback extends EmptyTaskListener {
	
	final FraCourseLearning fragment;
	
	CourseLearningCallback(FraCourseLearning fraCourseLearning) {
		fragment = fraCourseLearning;
	}

	@Override
	public void onTaskFinished(Task task) {
		fragment.noticeTask = null;
		fragment.onNoticeLoaded((RequestTask)task);
	}
	
}
