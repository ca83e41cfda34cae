package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.LikeLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class StandardLiveInfoCallback extends EmptyTaskListener {

	final ActivityStandardLive live;

	StandardLiveInfoCallback(ActivityStandardLive activitystandardlive)
	{
		super();
		live = activitystandardlive;
	}


	@Override
	public void onTaskFinished(Task task)
	{
		// Clear the pending like task, then pass its result on. The task must be a LikeLoader,
		// or the cast throws.
		live.likeTask = null;
		LikeLoader likeLoader = (LikeLoader)task;
		live.onLikeResult(likeLoader);
	}
}
