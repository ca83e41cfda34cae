/*
 * Loads a channel's content as sub-channel bundles, either for the home-recommend channel or for
 * one topic sub-channel. When refreshing is set, run first asks DataManager for cached bundles,
 * and the batch listener publishes them to the OnPageLoadedListener before calling loadPage;
 * otherwise run calls loadPage directly. loadPage sends a RecommendChannelRequest or a
 * TopicContentQuery through an ErrorAwareRequest, and its callback clears task and calls
 * onRecommendResult or onContentQueryResult. Those handlers save the sub-channel list, let
 * loadMore append a bundle per qualifying sub-channel, and then finish.
 */
package app.chapter.load;

import app.db.DataManager;
import app.http.RequestTask;
import app.http.Task;

import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.RecommendChannelRequest;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.business.parser.TopicContentQuery;

import java.util.ArrayList;
import java.util.List;

public class ContentPager extends Task {
	public long channelId;
	public boolean isHomeRecommend;
	public long subChannelId;
	public long lastId;
	public int title;
	public String titleName;
	public List<ChannelContentBundle> bundles;
	public boolean refreshing = false;
	/**
	 * Running total across loads, because loadMore only ever adds to it.
	 */
	public int itemCount = 0;

	List<SubChannel> subChannels;

	/**
	 * The request in flight; the callbacks set it to null and cancel stops it.
	 */
	RequestTask task;

	/**
	 * The home-recommend path keys the cache by channelId, the other by subChannelId; the result
	 * handlers save under the same keys.
	 */
	private void loadCached() {
		if (isHomeRecommend) {

			DataManager.getInstance().getContentList(channelId, isHomeRecommend, new FirstBatchListener(this));
		} else {
			DataManager.getInstance().getContentList(subChannelId, isHomeRecommend, new SecondBatchListener(this));
		}
	}

	/**
	 * The topic path sends TopicContentQuery; the home-recommend path sends RecommendChannelRequest.
	 */
	final void loadPage() {
		if (!isHomeRecommend)
			requestPage();
		else
			requestHomeRecommend();
	}

	/**
	 * Checks the task's error first and then the parser's error; either one ends the task with
	 * bundles untouched.
	 */
	void onContentQueryResult(RequestTask task) {
		if (task.getError() != null) {
			setError(task.getError());
			finish();
			return;
		}

		TopicContentQuery res = (TopicContentQuery) task.getParser();
		if (res.getError() != null) {
			setError(res.getError());
			finish();
			return;
		}

		subChannels = res.channelItems;
		// titleName is set before the empty check, so a response with no sub-channels still
		// updates the title.
		titleName = res.titleName;
		if (subChannels == null || subChannels.size() == 0) {
			finish();
			return;
		}

		if (bundles == null)
			bundles = new ArrayList<>();

		// Saved under subChannelId, the same key loadCached reads on the topic path.
		DataManager.getInstance().saveChannelList(subChannelId, isHomeRecommend, subChannels);
		loadMore();
		finish();
	}

	@Override
	public void run() {
		if (refreshing)
			loadCached();
		else
			loadPage();
	}

	/**
	 * Requires subChannels and bundles to be non-null, which the result handlers ensure, and
	 * appends rather than replaces. Example: sub-channels with 3, 0 and 2 contents add two bundles
	 * and 5 to itemCount. The empty one adds a third, zero-size bundle only if its
	 * contentOuterType is 3 or 10.
	 */
	public void loadMore() {

		for (SubChannel item : subChannels) {
			List<CourseInfo> courseInfo = item.subchnlContent;
			if (courseInfo != null && courseInfo.size() > 0) {
				ChannelContentBundle bundle = new ChannelContentBundle();
				bundle.channel = item;
				bundle.contents = item.subchnlContent;
				itemCount += bundle.contents.size();
				bundles.add(bundle);
				DataManager.getInstance().saveContentList(item.subchnlId, item.subchnlContent);
			} else if (item.subchnlContent != null && (item.contentOuterType == 3 || item.contentOuterType == 10)) {

				// Reached only for an empty, non-null list of outer type 3 or 10. The bundle
				// counts 0 items, and the save passes the extra true argument.
				ChannelContentBundle bundle = new ChannelContentBundle();
				bundle.channel = item;
				bundle.contents = item.subchnlContent;
				itemCount += bundle.contents.size();
				bundles.add(bundle);
				DataManager.getInstance().saveContentList(item.subchnlId, item.subchnlContent, true);
			}
		}

	}

	@Override
	public void cancel() {
		// The batch listeners check isCancelled on their own, so this override only has to stop
		// and drop the request in flight.
		super.cancel();
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	void requestHomeRecommend() {
		RecommendChannelRequest req = new RecommendChannelRequest();
		req.enabled = isHomeRecommend;
		// Fixed values go out here, channel 1, type 1 and range 1 to 4, not the pager's channelId.
		req.channelId = 1;
		req.channelType = 1;
		req.rangeStart = 1;
		req.rangeEnd = 4;
		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(req);
		requestTask.setListener(new PageLoadCallback(this));
		requestTask.run();
		task = requestTask;
	}

	void requestPage() {
		TopicContentQuery req = new TopicContentQuery();
		req.enabled = isHomeRecommend;
		req.channelId = channelId;
		req.subChannelId = subChannelId;
		req.title = title;

		ErrorAwareRequest requestTask = new ErrorAwareRequest();
		requestTask.setParser(req);
		requestTask.setListener(new RefreshCallback(this));
		requestTask.run();
		task = requestTask;
	}

	void onRecommendResult(RequestTask task) {
		if (task.getError() != null) {
			setError(task.getError());
			finish();
			return;
		}

		RecommendChannelRequest res = (RecommendChannelRequest) task.getParser();
		if (res.getError() != null) {
			setError(res.getError());
			finish();
			return;
		}

		subChannels = res.contentRespList;
		if (subChannels == null || subChannels.size() == 0) {
			finish();
			return;
		}

		if (bundles == null)
			bundles = new ArrayList<>();

		// Saved under channelId, the key loadCached reads on the home-recommend path.
		DataManager.getInstance().saveChannelList(channelId, isHomeRecommend, subChannels);
		loadMore();
		finish();

	}

	/**
	 * Caps a sub-channel's contents by contentOuterType: 1 for types 6, 18 and 19, 3 for type 14,
	 * and 4 for everything else, including unlisted types via the initial value. Example: type 14
	 * with 5 items returns a new list of the first 3. A list at or under the cap is returned as
	 * the same object. subchnlContent must be non-null.
	 */
	public List<CourseInfo> limitContents(SubChannel item) {
		List<CourseInfo> courseInfos = new ArrayList<>();
		int contentLimit = 4;
		switch (item.contentOuterType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
				contentLimit = 4;
				break;
			case 6:
			case 18:
			case 19:
				contentLimit = 1;
				break;
			case 14:

				contentLimit = 3;
				break;
			case 20:
				contentLimit = 4;
				break;
		}
		//截取list
		if (item.subchnlContent.size() > contentLimit) {
			courseInfos.clear();
			for (int i = 0; i < contentLimit; i++) {

				courseInfos.add(item.subchnlContent.get(i));
			}
			return courseInfos;
		} else {
			return item.subchnlContent;
		}

	}
	private OnPageLoadedListener listener;

	public void setOnPageLoadedListener(OnPageLoadedListener listener) {
		this.listener = listener;
	}
	void notifyPageLoaded(List<ChannelContentBundle> bundles) {
		if (listener != null) {
			listener.onPageLoaded(bundles);
		}
	}

	public interface OnPageLoadedListener {
		void onPageLoaded(List<ChannelContentBundle> bundles);
	}
}
