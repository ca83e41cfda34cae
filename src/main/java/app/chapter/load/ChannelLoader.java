/*
 * Fetches referral content for one content id. run builds a ReferralInfoRequest from contentId,
 * start and end, and runs it through an ErrorAwareRequest. ChannelLoaderCallback then hands the
 * finished request to onReferralResult. An error on the task or on the parser goes to setError;
 * otherwise referralContents and referralItems are copied from the parser. Every path ends in
 * finish.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;

import cn.dalvotro.business.parser.ContentInfo;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.ReferralInfoRequest;

import java.util.List;

public class ChannelLoader extends Task {
	public long contentId;
	public int start;
	/**
	 * end defaults to 4 and start to 0, so a loader with neither set sends start 0 and end 4.
	 */
	public int end = 4;

	public List<ContentInfo> referralContents;
	public List<CourseInfo> referralItems;

	RequestTask task;

	private void startLoading() {
		requestReferral();
	}

	@Override
	public void run() {
		startLoading();
	}

	void requestReferral() {
		ReferralInfoRequest request = new ReferralInfoRequest();
		request.contentId = contentId;
		request.start = start;
		request.end = end;

		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(request);
		requestTask.setListener(new ChannelLoaderCallback(this));
		requestTask.run();
		task = requestTask;
	}

	void onReferralResult(RequestTask task) {
		if (task.getError() != null) {
			setError(task.getError());
			finish();
			return;
		}

		// The cast assumes getParser() returns the ReferralInfoRequest set in requestReferral.
		ReferralInfoRequest res = (ReferralInfoRequest) task.getParser();
		if (res.getError() != null) {
			setError(res.getError());
			finish();
			return;
		}

		referralContents = res.referralContents;
		referralItems = res.referralItems;
		finish();
	}
}
