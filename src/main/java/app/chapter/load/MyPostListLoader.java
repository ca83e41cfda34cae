package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;

import cn.dalvotro.business.parser.MyPostListRequest;
import cn.dalvotro.business.parser.Post;

import java.util.List;

/**
 * Fetches one page of the user's posts into items. Failures are reported through setError, and every path
 * ends in finish.
 */
public class MyPostListLoader extends Task {
	public String postType;
	public String postInput;
	public int start;
	public int end;

	public List<Post> items;

	RequestTask task;

	private void startLoading() {
		requestList();
	}

	@Override
	public void run() {
		startLoading();
	}

	void requestList() {
		MyPostListRequest request = new MyPostListRequest();
		request.postType = postType;
		request.postInput = postInput;
		request.start = start;
		request.end = end;

		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(request);
		requestTask.setListener(new MyPostListCallback(this));
		requestTask.run();
		task = requestTask;
	}

	void onListResult(RequestTask task) {
		if (task.getError() != null) {
			setError(task.getError());
			finish();
			return;
		}

		// The cast assumes getParser() returns the parser set in requestList.
		MyPostListRequest res = (MyPostListRequest) task.getParser();
		if (res.getError() != null) {
			setError(res.getError());
			finish();
			return;
		}

		// Set only on success; after an error, items keeps its earlier value.
		items = res.postMyExts;
		finish();
	}
}
