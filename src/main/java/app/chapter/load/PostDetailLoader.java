/*
 * Fetches one post together with its comments. run builds a PostDetailRequest from postId, start
 * and end, and runs it through an ErrorAwareRequest. PostDetailLoaderCallback returns the result
 * to onDetailResult. A task error or parser error is passed to setError; otherwise post and
 * comments come from the parser, and each path calls finish.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;

import cn.dalvotro.business.parser.Comment;
import cn.dalvotro.business.parser.PostDetailRequest;
import cn.dalvotro.business.parser.Post2;

import java.util.List;

public class PostDetailLoader extends Task {
	public long postId;
	public int start;
	/**
	 * start and end stay 0 unless set before run.
	 */
	public int end;

	public Post2 post;
	public List<Comment> comments;

	RequestTask task;

	private void startLoading() {
		requestDetail();
	}

	@Override
	public void run() {
		startLoading();
	}

	void requestDetail() {
		PostDetailRequest request = new PostDetailRequest();
		request.postId = postId;
		request.start = start;
		request.end = end;

		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(request);
		requestTask.setListener(new PostDetailLoaderCallback(this));
		requestTask.run();
		task = requestTask;
	}

	void onDetailResult(RequestTask task) {
		if (task.getError() != null) {
			setError(task.getError());
			finish();
			return;
		}

		// The cast assumes getParser() returns the PostDetailRequest set in requestDetail.
		PostDetailRequest res = (PostDetailRequest) task.getParser();
		if (res.getError() != null) {
			setError(res.getError());
			finish();
			return;
		}

		post = res.postExt;
		comments = res.postCommentExts;
		finish();
	}
}
