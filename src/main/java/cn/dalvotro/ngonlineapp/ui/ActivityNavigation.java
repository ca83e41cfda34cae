/*
 * Lists the top-level sub-channels of channel type 3 as rows of three with separator rows, and
 * opens ActivityContentList for a tapped item. onCreate builds the views and calls
 * loadNavigation(true), whose loader result reaches onLoadResult; that stores the list in
 * navigationItems and refreshes NavigationAdapter. Pull-to-refresh and the hint view's refresh are
 * handled by listener objects that receive this activity. loadTask keeps a second load from
 * starting while one is recorded. The adapter maps list positions to item rows and separators.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.http.Task;
import app.datecache.DatesManager;
import app.chapter.load.SubChannelListLoader;

import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.NavigationItemHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/** 目录页。*/
public class ActivityNavigation extends NgxBaseActivity {

	private RelativeLayout navigationBack;

	/** 目录列表 */
	private PullToRefreshListView navigationList;

	private static int sourceType=0;

	private static int sourceFlag;

	/** 目录数据 */
	private List<SubChannel> navigationItems;

	/** 目录适配器 */
	private NavigationAdapter navigationAdapter;

	/** 界面导入 */
	private LayoutInflater inflater;

	/** 拉取任务 */
	Task loadTask = null;

	/** 空数据提示布局 */
	private HintView emptyHint;

    private boolean firstLoad = true;

    private GrayModeDatesListener datesListener = new GrayModeDatesListener();

	/**
	 * 网络不给力
	 */
	private void showNetworkError() {
		getEmptyHint().showError("网络不给力，请稍候再试！");
	}

	/**
	 * 显示加载中
	 */
	final void showLoading() {
		getEmptyHint().showMessage("加载中，请稍候");
	}

	/**
	 * 加载列表
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_navigation);
		initViews();
		loadNavigation(true);
	}

	/**
	 * 设置没有数据的提示
	 */
	private HintView getEmptyHint() {
		// Created lazily and set as the list's empty view, so it appears only while the adapter
		// reports zero positions.
		if (emptyHint == null) {
			emptyHint = new HintView();
			View content = emptyHint.createView(this.getLayoutInflater());
			navigationList.setEmptyView(content);
			emptyHint.setRefreshListener(new NavigationRefreshListener2(this));
		}
		return emptyHint;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		navigationBack = (RelativeLayout) findViewById(R.id.navigation_back);
		navigationList = (PullToRefreshListView) findViewById(R.id.navigation_list);
		// The adapter constructor also fills the activity's inflater field, which getView relies
		// on.
		navigationAdapter = new NavigationAdapter(this);
		navigationList.setAdapter(navigationAdapter);
		navigationList.setOnRefreshListener(new NavigationRefreshListener(this));
		navigationBack.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * 界面加载无数据
	 */
	private void showEmpty() {
		getEmptyHint().showEmptyMessage("没有任何信息！");
	}

	/**
	 * 拉取数据 是否使用缓存
	 */
	void loadNavigation(boolean useCache) {
		// Any recorded loadTask blocks a new load, whoever the caller is.
		if (loadTask != null) {
			return;
		}
		final SubChannelListLoader loader = new SubChannelListLoader();
		loader.topChannel = true;
		// Channel type 3 matches the channel_id extra sent in onNavigationItemClick.
		loader.channelType = 3L;
		loader.useCache = useCache;
		loader.setListener(new NavigationListListener(this));
		// setListener is called twice; NavigationLoadCallback is the one set last.
		loader.setListener(new NavigationLoadCallback(this));
		loader.run();
		loadTask = loader;
	}

	/* 展示列表 */
	void showNavigation( final List<SubChannel> items) {
		// An empty list shows the loading message, not the empty message, and keeps the previous
		// items.
		if (items.isEmpty()) {
			showLoading();
			return;
		}
		this.navigationItems = items;
		navigationAdapter.notifyDataSetChanged();

	}

	private class GrayModeDatesListener implements DatesManager.DatesListener {
		@Override
		public void onChanged() {
			DatesManager.applyGrayFilter(navigationList);
		}
	}

	// 请求目录网络处理操作
	void onLoadResult(SubChannelListLoader loader) {
		// The refresh indicator is stopped first so it ends on both the error and the success
		// path.
		navigationList.onRefreshComplete();
		if (loader.getError() != null) {
			Log.e("operaiton", loader.getError().toString());
			Toast toast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// With rows already on screen the toast alone reports the error; the error panel
			// replaces only an empty list.
			if (navigationAdapter.getCount() == 0) {
				showNetworkError();
			}
			return;
		}
		navigationItems = loader.subChannels;
		navigationAdapter.notifyDataSetChanged();
		// A successful but empty or null result leaves zero positions and shows the empty message.
		if (navigationAdapter.getCount() == 0) {
			showEmpty();
		}
	}

	/**
	 * 目录列表适配器
	 *
	 */
	public class NavigationAdapter extends BaseAdapter {
		/**
		 * getItemViewType returns only 1 (a row of up to three items) or 0 (a separator), both
		 * below the 4 reported by getViewTypeCount.
		 */
		final static int TYPE_ITEM = 1;

		final static int TYPE_SEPARATOR = 0;

		/** 点击事件 */
		private ViewItem.ViewItemListener itemCallback = new ItemClickListener();

		public NavigationAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			if (navigationItems == null || navigationItems.size() == 0) {
				return 0;
			}
			// 每行三项，每三行之间插入一个分隔行，末尾再加一个分隔行
			int rows = navigationItems.size() % 3 == 0 ? navigationItems.size() / 3 : (navigationItems.size() + 3) / 3;
			// Rows are ceil(n/3): for 7 items, (7+3)/3 = 3. Separators are (3+2)/3 = 1 plus the
			// trailing one, giving 3+1+1 = 5 positions.
			return rows + (rows + 2) / 3 + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			// Checked before the modulo rule because the last position need not be a multiple of
			// 4: 10 items give 4 rows and 7 positions, and position 6 would otherwise be a row.
			if (position == getCount() - 1)
				return TYPE_SEPARATOR;
			int row = position % 4;
			if (row != 0) {
				return TYPE_ITEM;
			} else {
				return TYPE_SEPARATOR;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			View view;
			ViewItem viewItem;
			if (type == TYPE_ITEM) {
				if (convertView == null) {
					viewItem = new NavigationItemHolder();
					viewItem.setListener(itemCallback);
					view = viewItem.createView(inflater);
					view.setTag(viewItem);
				} else {
					view = convertView;
					viewItem = (ViewItem) view.getTag();
				}
				// Drops the separators to get a row index: position 5 gives 5/4*3 + 5%4 - 1 = 3,
				// the fourth row, and position 1 gives row 0; bindWithPosition gets that row with
				// the whole list.
				int rows = position / 4 * 3;
				int row = position % 4;
				int result = rows + row -1;
				viewItem.bindWithPosition(inflater, navigationItems, result);
			} else {
				if (convertView == null) {
					// Separator views carry no data, so a recycled one is returned unchanged.
					view = inflater.inflate(R.layout.list_item_nav_seperator, null);
				} else {
					view = convertView;
				}
			}
			return view;
		}

		/** 点击事件 */
		private class ItemClickListener implements ViewItem.ViewItemListener {
			@Override
			public void onItemClick(int index1) {
				onNavigationItemClick(index1);
			}

			@Override
			public void onItemAction(int index, int actionId) {

			}

			@Override
			public void onItemActionWithView(int index, int actionId, View view) {

			}
		}
	}

	/**
	 * 目录点击跳转界面操作
	 */
	protected void onNavigationItemClick(int index22) {
		Log.v("FraNavigation","onNavigationItemClick " + index22);
		// index22 is used directly as an index into navigationItems.
		SubChannel subChannel = navigationItems.get(index22);

		final Intent intent = new Intent(this, ActivityContentList.class);
		final Bundle bundle = new Bundle();
		// The target receives channel_id 3, the "navigation" marker and the chosen SubChannel.
		bundle.putLong("channel_id", 3L);
		bundle.putString("navigation", "navigation");
		intent.putExtras(bundle);
		intent.putExtra("subChannel", subChannel);

		intent.putExtras(bundle);
		startActivity(intent);
	}

}
