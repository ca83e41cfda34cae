/*
 * Fetches the splash list. run sends a parameterless SplashInfoRequest through an
 * ErrorAwareRequest, and SubjectLoaderCallback hands the finished request to onSplashResult. A
 * task error or parser error is recorded with setError; otherwise splashes takes the parser's
 * splashList. Each path calls finish.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;

import cn.dalvotro.business.parser.Splash;
import cn.dalvotro.business.parser.SplashInfoRequest;

import java.util.List;

public class SubjectLoader extends Task {
	public List<Splash> splashes;

	RequestTask task;

	@Override
	public void run() {
		requestSplashes();
	}

	void requestSplashes() {
		SplashInfoRequest request = new SplashInfoRequest();

		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(request);
		requestTask.setListener(new SubjectLoaderCallback(this));
		requestTask.run();
		task = requestTask;
	}

	void onSplashResult(RequestTask task) {
		if (task.getError() != null) {
			setError(task.getError());
			finish();
			return;
		}

		// The cast assumes getParser() returns the SplashInfoRequest built in requestSplashes.
		SplashInfoRequest res = (SplashInfoRequest) task.getParser();
		if (res.getError() != null) {
			setError(res.getError());
			finish();
			return;
		}

		// splashes stays null on either error path.
		splashes = res.splashList;
		finish();
	}
}
