/*
 * Shows a pull-to-refresh list of sub-channels fetched by SubChannelListLoader (top-level
 * channels, type 3) and opens ActivityContentList for a tapped entry. onCreateView builds the
 * views and starts a cached load. The package listener classes report results back through the
 * static entry points to onDataLoaded and onLoadFinished. No new load starts while request is
 * non-null. A lazily built HintView is the list's empty view for the loading, empty and
 * network-error states. While the tab is visible, a DatesManager listener reapplies the gray
 * filter to the list.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.business.parser.UsefulRecord;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ActivityContentList;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.MyCourseView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.http.Task;
import app.datecache.DatesManager;
import app.datecache.DatesManager.DatesListener;
import app.chapter.load.SubChannelListLoader;

import java.util.List;

/**
 * Tab fragment that lists sub-channels. It loads them through SubChannelListLoader and
 * opens ActivityContentList when an item is tapped.
 */
public class FraMyCourse extends Fragment implements View.OnClickListener {

	/**
	 * Holds the loader of the last started load. While it is non-null, loadData returns without
	 * doing anything, so pull, retry and visibility triggers start nothing.
	 */
	Task request = null;

	private int channelId = -1;
	private String keyword;

	private PullToRefreshListView listView;
	private CourseAdapter adapter;
	/**
	 * Sub-channels from the last result. openSubChannel indexes into it, so it has to be set
	 * before an item can be opened.
	 */
	private List<SubChannel> navigationItems;
	private LayoutInflater inflater;

	private HintView statusView;
	/**
	 * Starts true, so the first time the tab becomes visible after its views exist a cached load
	 * is requested. It is cleared once that happens.
	 */
	private boolean firstLoad = true;

	// Entry points for the listener classes of this package.
	static void callLoadData(FraMyCourse course, boolean useCache) {
		course.loadData(useCache);
	}

	static void callDataLoaded(FraMyCourse course, List list) {
		course.onDataLoaded(list);
	}

	static void callLoadFinished(FraMyCourse course,
			SubChannelListLoader loader) {
		course.onLoadFinished(loader);
	}

	private void showNetworkError() {

		getStatusView().showError("网络不给力，请稍候再试！");
	}

	final void showLoading() {

		getStatusView().showMessage("加载中，请稍候");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View mytabsubscription = inflater.inflate(R.layout.tab_my_course, null);
		initViews(mytabsubscription);
		// The load starts as soon as the views exist, whether or not the tab is visible. If the
		// visibility path calls loadData too, the request guard keeps it from starting a second
		// loader.
		loadData(true);
		return mytabsubscription;
	}

	/**
	 * A single instance, so the same object that is added when the tab is shown is removed when it
	 * is hidden or destroyed.
	 */
	private UpdateListener listener = new UpdateListener();
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// adapter is null until onCreateView has run, so the first cached load here only happens
		// once the views exist.
		if (isVisibleToUser) {
			NGApplication.grayableTabVisible = true;
			DatesManager.getInstance().addListener(listener);
			DatesManager.getInstance().startLoad();
			if (adapter != null && firstLoad) {
				loadData(true);
				firstLoad = false;
			}
		} else {
			// Unsubscribing when hidden means gray-filter updates only reach the list while this
			// tab is shown.
			NGApplication.grayableTabVisible = false;
			DatesManager.getInstance().removeListener(listener);
		}
	}

	@Override
	public void onDestroy() {
		// Unsubscribes again so that the DatesManager instance keeps no reference to this
		// fragment's listener after destruction, even if no hidden call came first.
		DatesManager.getInstance().removeListener(listener);
		super.onDestroy();
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	private class UpdateListener implements DatesListener {
		@Override
		public void onChanged() {
			// Reapplies the gray filter to the list each time DatesManager reports a change.
			DatesManager.applyGrayFilter(listView);
		}
	}


	private void showEmptyMessage() {
		getStatusView().showEmptyMessage("没有任何信息！");
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	private void initViews(View view) {

		listView = (PullToRefreshListView) view
				.findViewById(R.id.navigation_list);
		adapter = new CourseAdapter(getActivity());
		listView.setAdapter(adapter);
		// Item taps and pull-to-refresh go to package listener classes that hold this fragment and
		// call back into it.
		adapter.setItemEventListener(new FraMyCourseItemListener(this));
		listView.setOnRefreshListener(new FraMyCoursePullListener(this));
	}

	void loadData(boolean useCache) {
		if (request != null)
			return;
		SubChannelListLoader loader = new SubChannelListLoader();
		// The query is fixed to top-level channels of type 3. Only useCache varies, and the
		// initial and visibility loads pass true.
		loader.topChannel = true;
		loader.channelType = 3L;
		loader.useCache = useCache;
		loader.setListener(new FraMyCourseResultListener(this));
		// Both callbacks are attached in this order: the result listener first, then the request
		// callback.
		loader.setListener(new FraMyCourseRequestCallback(this));
		loader.run();
		request = loader;
	}

	void onDataLoaded(List<SubChannel> list) {
		// An empty list is treated as not ready yet. The loading message is shown and the current
		// items are left in place.
		if (list.isEmpty()) {
			showLoading();
		} else {
			navigationItems = list;
			adapter.notifyDataSetChanged();
		}
	}

	void onLoadFinished(SubChannelListLoader loader) {

		// Stops the pull indicator whether the load failed or succeeded.
		listView.onRefreshComplete();
		// On failure a centred toast always appears. The full error state replaces the list only
		// when the adapter has no rows, so earlier items stay visible after a failed refresh.
		if (loader.getError() != null) {
			Log.e("operaiton", loader.getError().toString());
			Toast toast = Toast.makeText(getActivity(), "网络不给力",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (adapter.getCount() == 0) {
				showNetworkError();
			}
		}

		else {
			// On success the loader's list replaces the items. A result that leaves the adapter
			// empty shows the empty message instead.
			navigationItems = loader.subChannels;

			adapter.notifyDataSetChanged();
			if (adapter.getCount() == 0) {
				showEmptyMessage();
			}
		}
	}

	/**
	 * Rows are built as MyCourseView holders. The item type is UsefulRecord.
	 */
	public class CourseAdapter extends FraListAdapter<UsefulRecord> {

		public CourseAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewItem createViewHolder(int viewType, ViewGroup parent) {
			return new MyCourseView();
		}
	}

	protected void openSubChannel(int itemPosition) {
		Log.v("FraNavigation", "onNavigationItemClick " + itemPosition);
		// itemPosition is used directly as an index into navigationItems. The extras carry channel
		// id 3, the navigation flag and the chosen SubChannel under "subChannel".
		SubChannel item = navigationItems.get(itemPosition);
		Intent intent = new Intent(getActivity(), ActivityContentList.class);
		Bundle bundle = new Bundle();
		bundle.putLong("channel_id", 3L);
		bundle.putString("navigation", "navigation");
		intent.putExtras(bundle);
		intent.putExtra("subChannel", item);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public void onClick(View arg0) {
	}

	private HintView getStatusView() {
		// Built once, on first use. Creating it also installs its layout as the list's empty view
		// and routes its refresh action to FraMyCourseRefreshListener.
		if (statusView == null) {
			statusView = new HintView();
			View statusViewLayout = statusView.createView(getActivity()
					.getLayoutInflater());
			listView.setEmptyView(statusViewLayout);
			statusView.setRefreshListener(new FraMyCourseRefreshListener(this));
		}
		return statusView;
	}
}
