/*
 * Shows top-level sub-channels of type 3 as rows of entries, with separator rows between them, and
 * opens ActivityContentList for a tapped entry. loadData starts a SubChannelListLoader unless one
 * is pending. The package listener classes feed results back through the static entry points to
 * onDataLoaded and onLoadFinished. NavigationAdapter derives its row count, row types and row
 * indexes from navigationItems alone, so a refresh only needs to assign the list and call
 * notifyDataSetChanged. A lazily created HintView acts as the empty view, and a DatesManager
 * listener grays the list while the tab is visible.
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ActivityContentList;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.NavigationItemHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.http.Task;
import app.datecache.DatesManager;
import app.datecache.DatesManager.DatesListener;
import app.chapter.load.SubChannelListLoader;

import java.util.List;

public class FraNavigation extends Fragment implements View.OnClickListener {

	/**
	 * Display size recorded in each onCreateView. Because the fields are static, every instance
	 * shares the last values read.
	 */
	private static int screenHeight;
	private static int screenWidth;
	/**
	 * While non-null, loadData returns at once, so only one loader is started at a time.
	 */
	Task request = null;

	// UI
	private PullToRefreshListView listView;
	private NavigationAdapter adapter;
	private List<SubChannel> navigationItems;
	private LayoutInflater inflater;

	private HintView statusView;
	/**
	 * Stays true until the first cached load has been started, either from onCreateView or from
	 * the first visible hint after the views exist.
	 */
	private boolean firstLoad = true;

	// Entry points for the listener classes of this package.
	static void callLoadData(FraNavigation navigation, boolean useCache) {
		navigation.loadData(useCache);
	}

	static void callDataLoaded(FraNavigation navigation, List list) {
		navigation.onDataLoaded(list);
	}

	static void callLoadFinished(FraNavigation navigation,
			SubChannelListLoader loader) {
		navigation.onLoadFinished(loader);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View mytabsubscription = inflater.inflate(R.layout.tab_navigation, null);
		WindowManager wm = getActivity().getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		initViews(mytabsubscription);
		// Loads at once only if the tab is already visible. Otherwise firstLoad stays true, and
		// the next setUserVisibleHint(true) performs the load.
		if (getUserVisibleHint()) {
			loadData(true);
			firstLoad = false;
		}
		return mytabsubscription;
	}

	/**
	 * A single instance, so the listener added when shown is the same one removed when hidden or
	 * destroyed.
	 */
	private UpdateListener listener = new UpdateListener();
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// NGApplication.grayableTabVisible is true while this tab is visible and false once it is
		// hidden. The date listener is registered only for the same span.
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			NGApplication.grayableTabVisible = true;
			DatesManager.getInstance().addListener(listener);
			DatesManager.getInstance().startLoad();
			// adapter is only non-null after onCreateView, so this path cannot load before the
			// list exists.
			if (adapter != null && firstLoad) {
				loadData(true);
				firstLoad = false;
			}
		} else {
			NGApplication.grayableTabVisible = false;
			DatesManager.getInstance().removeListener(listener);
		}
	}

	@Override
	public void onDestroy() {
		// Unsubscribes again so that the DatesManager instance drops this fragment's listener
		// after destruction, even without a prior hidden call.
		DatesManager.getInstance().removeListener(listener);
		super.onDestroy();
	}

	private class UpdateListener implements DatesListener {
		@Override
		public void onChanged() {
			// Reapplies the gray filter each time DatesManager reports a change.
			DatesManager.applyGrayFilter(listView);
		}
	}

	private void showEmptyMessage() {
		getStatusView().showEmptyMessage("没有任何信息！");
	}

	private void showNetworkError() {

		getStatusView().showError("网络不给力，请稍候再试！");
	}

	final void showLoading() {

		getStatusView().showMessage("加载中，请稍候");
	}

	private void initViews(View view) {

		listView = (PullToRefreshListView) view
				.findViewById(R.id.navigation_list);
		// The adapter's constructor also sets this fragment's inflater field, which getView later
		// uses to build rows.
		adapter = new NavigationAdapter(getActivity());
		listView.setAdapter(adapter);
		// Only pull-to-refresh is wired here. Taps on entries reach onNavigationItemClick through
		// the adapter's own item listener.
		listView.setOnRefreshListener(new FraNavigationPullListener(this));
	}

	void loadData(boolean useCache) {
		if (request != null)
			return;
		SubChannelListLoader loader = new SubChannelListLoader();
		// The query is fixed to top-level channels of type 3. useCache is true for the initial
		// loads.
		loader.topChannel = true;
		loader.channelType = 3L;
		loader.useCache = useCache;
		loader.setListener(new FraNavigationResultListener(this));
		// Both callbacks are attached in this order: the result listener first, then the request
		// callback.
		loader.setListener(new FraNavigationRequestCallback(this));
		loader.run();
		request = loader;
	}

	void onDataLoaded(List<SubChannel> list) {
		// An empty list keeps the current rows and shows the loading message instead.
		if (list.isEmpty()) {
			showLoading();
		} else {
			navigationItems = list;
			adapter.notifyDataSetChanged();
		}
	}

	void onLoadFinished(SubChannelListLoader loader) {

		// Stops the pull indicator on both success and failure.
		listView.onRefreshComplete();
		// A failure always shows a centred toast. The error state replaces the list only when
		// there are no rows, so a failed refresh keeps earlier items visible.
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
			// On success the loader's list replaces the items. A result that yields no rows shows
			// the empty message.
			navigationItems = loader.subChannels;

			adapter.notifyDataSetChanged();
			if (adapter.getCount() == 0) {
				showEmptyMessage();
			}
		}
	}

	/**
	 * Lays out rows in blocks of four: a separator at every position divisible by four, followed
	 * by up to three item rows, plus a final separator at the last position.
	 */
	public class NavigationAdapter extends BaseAdapter {

		static final int TYPE_SEPARATOR = 0;
		static final int TYPE_ITEM = 1;
		private ViewItem.ViewItemListener itemListener = new AdapterItemListener();

		public NavigationAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Without items there are no rows at all, not even separators.
			if (navigationItems == null || navigationItems.size() == 0) {
				return 0;
			} else {
				// itemSize is the number of item rows: the item count divided by three, rounded
				// up. For example, 7 items give (7 + 3) / 3 = 3 rows, and 9 items give 9 / 3 = 3.
				int itemSize = 0;
				if (navigationItems.size() % 3 == 0) {
					itemSize = navigationItems.size() / 3;
				} else {
					itemSize = (navigationItems.size() + 3) / 3;
				}
				// One separator per three item rows, rounded up, plus one trailing row. With 7
				// items: 3 item rows, (3 + 2) / 3 = 1 separator, count 5, so position 0 is a
				// separator, positions 1 to 3 are items and position 4 is the trailing separator.
				// With 10 items: 4 item rows, 2 separators, count 7, with separators at positions
				// 0, 4 and 6.
				int separatorSize = (itemSize + 2) / 3;
				int count = itemSize + separatorSize + 1;
				return count;
			}
		}

		@Override
		public Object getItem(int position) {
			// Rows are not backed by single objects. getView reads navigationItems directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			switch (getItemViewType(position)) {
			case TYPE_ITEM:
				ViewItem viewHolder;
				View itemLayout = null;
				// every block of four rows starts with a separator row
				int index = position / 4 * 3 + position % 4 - 1;
				// A new holder is made only when there is no view to recycle. It is stored as the
				// view's tag, so a recycled view reuses the same holder.
				if (convertView == null) {
					NavigationItemHolder navigationHolder = new NavigationItemHolder();
					viewHolder = navigationHolder;
					viewHolder.setListener(itemListener);
					convertView = navigationHolder.createView(inflater);
					convertView.setTag(viewHolder);
					itemLayout = convertView;
				} else {
					viewHolder = (ViewItem) convertView.getTag();
					itemLayout = convertView;
				}
				// The holder receives the whole list together with the row number.
				viewHolder.bindWithPosition(inflater, navigationItems, index);
				return itemLayout;
			case TYPE_SEPARATOR:
				// Separator rows need no binding, so a recycled view is returned as it is.
				itemLayout = convertView;
				if (itemLayout == null) {
					itemLayout = inflater.inflate(
							R.layout.list_item_nav_seperator, null);
				}
				return itemLayout;
			}
			return null;
		}

		@Override
		public int getItemViewType(int position) {
			// The last position is checked first so that the trailing row is a separator even when
			// its position is not a multiple of four, such as position 6 of 7.
			if (position == getCount() - 1) {
				return TYPE_SEPARATOR;
			} else if (position % 4 == 0) {
				return TYPE_SEPARATOR;
			} else {
				return TYPE_ITEM;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		/**
		 * Taps reported by an item holder open the sub-channel at the reported position. The other
		 * two actions do nothing.
		 */
		private class AdapterItemListener implements ViewItem.ViewItemListener {
			@Override
			public void onItemClick(int position) {
				onNavigationItemClick(position);
			}

			@Override
			public void onItemAction(int position, int action) {
			}

			@Override
			public void onItemActionWithView(int position, int action, View view) {

			}
		}

	}

	protected void onNavigationItemClick(int itemPosition) {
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
		// Built once, on first use. Creating it installs its layout as the list's empty view and
		// routes its refresh action to FraNavigationRefreshListener.
		if (statusView == null) {
			statusView = new HintView();
			View statusViewLayout = statusView.createView(getActivity()
					.getLayoutInflater());
			listView.setEmptyView(statusViewLayout);
			statusView.setRefreshListener(new FraNavigationRefreshListener(this));
		}
		return statusView;
	}
}
