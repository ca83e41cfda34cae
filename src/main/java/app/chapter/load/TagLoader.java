package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;

import cn.dalvotro.business.parser.PostSearchRequest;
import cn.dalvotro.business.parser.Post2;

import java.util.List;

/**
 * Runs one post search and stores the matches in tags. Failures go through setError, and every
 * path finishes.
 */
public class TagLoader extends Task {
	public String keyword;
	public String token;
	public int start;
	public int end;

	public List<Post2> tags;

	RequestTask task;

	private void startLoading() {
		requestTags();
	}

	@Override
	public void run() {
		startLoading();
	}

	void requestTags() {
		PostSearchRequest request = new PostSearchRequest();
		// keyword is sent as postType and token as postInput.
		request.postType = keyword;
		request.postInput = token;
		request.start = start;
		request.end = end;

		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(request);
		requestTask.setListener(new TagLoaderCallback(this));
		requestTask.run();
		task = requestTask;
	}

	void onTagsResult(RequestTask task) {
		if (task.getError() != null) {
			setError(task.getError());
			finish();
			return;
		}

		// The cast assumes getParser() returns the PostSearchRequest set in requestTags.
		PostSearchRequest res = (PostSearchRequest) task.getParser();
		if (res.getError() != null) {
			setError(res.getError());
			finish();
			return;
		}

		tags = res.posts;
		finish();
	}
}
