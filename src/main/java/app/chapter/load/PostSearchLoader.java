package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;

import cn.dalvotro.business.parser.PostSearchRequest;
import cn.dalvotro.business.parser.Post2;

import java.util.List;

/**
 * Runs one post search and stores the matches in posts. Failures go through setError, and every
 * path finishes.
 */
public class PostSearchLoader extends Task {
	public String postType;
	public String postInput;
	public int start;
	public int end;

	public List<Post2> posts;

	RequestTask task;

	private void startLoading() {
		requestPosts();
	}

	@Override
	public void run() {
		startLoading();
	}

	void requestPosts() {
		PostSearchRequest request = new PostSearchRequest();
		request.postType = postType;
		request.postInput = postInput;
		request.start = start;
		request.end = end;

		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(request);
		requestTask.setListener(new PostSearchCallback(this));
		requestTask.run();
		task = requestTask;
	}

	void onPostsResult(RequestTask task) {
		if (task.getError() != null) {
			setError(task.getError());
			finish();
			return;
		}

		// The cast assumes getParser() returns the PostSearchRequest set in requestPosts.
		PostSearchRequest res = (PostSearchRequest) task.getParser();
		if (res.getError() != null) {
			setError(res.getError());
			finish();
			return;
		}

		posts = res.posts;
		finish();
	}
}
