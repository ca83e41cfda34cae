/*
 * Shows one sub-channel's courses in a pull-to-refresh list whose row layout and page size both
 * depend on the sub-channel's contentInnerType. onCreate reads the channel id and SubChannel from
 * the launching Intent, builds the views and starts the first load through loadData, whose result
 * arrives in onLoaded; page requests go through loadPage and come back to onPageLoaded. Both
 * loaders return early while loadTask is non-null, so at most one CourseLoadTask is held at a
 * time. The inner ContentAdapter turns contentInnerType into a row count and a ViewItem holder,
 * and passes row clicks on to the adapter's item listeners. Screen size and the clicked position
 * are static, so all instances share them.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.AlbumFocusItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.AnnouncementTextItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.BigColImageIIHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.BigColImageIIIHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.BigColImageIVHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.BigColumnItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.ColumnView;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ImageTextViewHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.ImageTwoTextItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.NewsNavItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.PlainTextItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.RightImageTextItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.RollSuggestView;
import cn.dalvotro.ngonlineapp.ui.viewitem.SugLeftImageTextHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.SuggestionAttrItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.TextIiSuggestView;
import cn.dalvotro.ngonlineapp.ui.viewitem.TextSuggestView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ThreeImageTextItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.TwoColImageItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItemRecycler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import app.chapter.load.CourseLoadTask;
import app.http.Task;

/**
 * 内容列表
 *
 */
public class ActivityContentList extends NgxBaseActivity {

	//screen width
	private static int screenWidth;
	//screen height
	private static int screenHeight;
	//clicked item position
	private static int clickedPosition;


	//标题文字
	private TextView titleText;
	
	//返回层
	private View backView;

	//频道id
	private long channelId;
	//子频道
	private SubChannel subChannel;
	
	//列表视图
	private PullToRefreshListView listView;
	//内容适配器
	ContentAdapter adapter;

	//空内容提示
	private HintView emptyHintView;
	
	//加载任务
	Task loadTask = null;
	//分页大小
	private int pageSize = 0;
	//已加载数量
	private int loadedCount = 0;
	
	@Override
	@TargetApi(12)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_list);

		NGApplication.setCurrentContext(this);
		
		// Removes the window background drawable so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		 
		 WindowManager wm = this.getWindowManager();
	     screenWidth = wm.getDefaultDisplay().getWidth();
	     // screenHeight is used later to lift error and end-of-list toasts by half the screen
	     // height.
	     screenHeight = wm.getDefaultDisplay().getHeight();
    	 
		// initViews must run before the title is set and before nextPageSize, because both use
		// views it looks up.
		initViews();
		Intent intent = getIntent();
		// The Intent must carry extras; if the channel_id key is absent, the id falls back to 1.
		channelId = intent.getExtras().getLong("channel_id", 1);
		// The subChannel extra must be present: its name becomes the title, and its
		// contentInnerType and subchnlId drive layout and loading.
		subChannel = (SubChannel)intent.getSerializableExtra("subChannel");
		titleText.setText(subChannel.subchnlName) ;
		// The first load starts at index 0 with cache-first enabled. Here in onCreate the list is
		// not laid out yet, so its height is 0 and nextPageSize falls to the floor of 10.
		loadData(true, 0, nextPageSize());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			NGApplication.listReloadPending = true;
			finish();
			break;
		default:
			break;
		}
		// Back sets the shared listReloadPending before closing; every key, back included, returns false.
		return false;
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// The shared flag is cleared before reloading, so one change triggers one reload. The
		// reload asks for loadedCount items from index 0, so the list keeps its current length.
		if(NGApplication.contentChanged){
			NGApplication.contentChanged = false;
			loadData(true, 0, loadedCount);
		}
	}
	@Override
	public void onResume() {		
		super.onResume();
	}
	
	//获取空内容提示
	private HintView getEmptyHintView() {
		
		// The hint is created lazily and registered as the list's empty view, so one HintView
		// serves the empty, error and loading states.
		if(emptyHintView == null) {
			
			emptyHintView = new HintView();
			View view = emptyHintView.createView(getLayoutInflater());
			listView.setEmptyView(view);
			
			//构造刷新事件
			emptyHintView.setRefreshListener(new ContentListRefreshListener2(this));
		}
		
		return emptyHintView;
	}
	
	//显示空内容提示
	private void showEmptyHint() {
		getEmptyHintView().showEmptyMessage("没有任何信息！");
	}
	
	//显示网络错误
	private void showNetworkError() {
		getEmptyHintView().showError("网络不给力，请稍候再试！");
	}
	
	//显示加载中
	final void showLoading() {
		getEmptyHintView().showMessage("加载中，请稍候");
	}
	
	//计算下一次的分页大小
	final int nextPageSize() {
	
		// pageSize is computed on the first call only and reused afterwards, but every call adds
		// it to loadedCount.
		if(pageSize == 0) {
			
			//计算每页的数量，大体以两个列表高度的数量为一页
			WindowManager wm = getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			
			//列表的高度（dp）
			float height = (float) listView.getHeight() / metrics.density;
			
			// Each case divides the height by that layout's row height in dp and doubles it, which
			// gives about two screens of items. With 640 dp, type 1 gives 640/60*2 = 21, type 4
			// (two items per row) gives 640/160*2*2 = 16, and type 6 gives 6, which the floor then
			// raises to 10.
			switch(subChannel.contentInnerType) {
			case 1:
			case 2:
			case 3:
				pageSize = (int) ((height / 60.0f) * 2);
				break;
			case 4:
				pageSize = (int) ((height / 160.0f) * 2 * 2);
				break;
			case 5:
				pageSize = (int) ((height / 90.0f) * 2);
				break;
			case 6:
				pageSize = (int) ((height / 200.0f) * 2);
				break;
			case 7:
				pageSize = (int) ((height / 60.0f) * 2);
				break;
			case 8:
				pageSize = (int) ((height/ 92.0f) * 2);
				break;
			case 11:
				pageSize = (int)((height/250.0f) * 2);
				break;
			case 9:
				pageSize = (int) ((height/92.0f) * 2);
				break;
			case 10:
				pageSize = (int)((height/92.0f) * 2);
				break;
			case 12:
				pageSize = (int)((height/90.0f) * 2);
				break;
			case 13:
				pageSize = (int)((height/100.0f) * 2);
				break;
			case 14:
				pageSize = (int)((height/60.0f) * 2);
				break;
			case 16:
				pageSize = (int)((height/250.0f) * 2);
				break;
			case 17:
				pageSize = (int)((height/250.0f) * 2);
				break;
			case 18:
				pageSize = (int)((height/250.0f) * 2);
				break;
			case 19:
				pageSize = (int)((height/250.0f) * 2);
				break;				

			default:	//默认
				pageSize = (int) ((height / 60.0f) * 2);
				break;
			}
			
			//保证至少10条记录
			if(pageSize < 10)
				pageSize = 10;
			
		}
		
		int num = pageSize;
		// loadedCount counts items requested, not items received; onRestart uses it as the reload
		// limit.
		loadedCount += num;
		
		return num;
	}
	
	
	//初始化视图
	private void initViews() {
		
		//标题文字
		titleText = (TextView) findViewById(R.id.act_sug_title);
		
		//返回层
		backView = findViewById(R.id.layout_back);
		backView.setOnClickListener(new ContentListCloseListener(this));
		
		//创建内容列表
		listView = (PullToRefreshListView) findViewById(R.id.content_list);
		// The ViewItemRecycler is notified when rows scroll off and are put aside for reuse.
		listView.getRefreshableView().setRecyclerListener(new ViewItemRecycler());
		
		//建立适配器
		adapter = new ContentAdapter(this);
		// The adapter is attached before any data arrives; getCount returns 0 while its items are
		// null.
		listView.setAdapter(adapter);
		adapter.setItemEventListener(new ContentItemClickListener(this));		
		//设置刷新监听
		listView.setOnRefreshListener(new ContentListRefreshListener(this));
	}
	
	//加载数据
	final void loadData(boolean autoRefresh, int flags, int limit) {
		
		// Any held task blocks further load and page requests. loadTask is assigned only after
		// run() returns.
		if(loadTask != null) {
			return;
		}
		
		CourseLoadTask task = new CourseLoadTask();
		task.channelId = channelId;
		task.subChannelId = subChannel.subchnlId;
		// The flags argument is passed on as the request's start index.
		task.startIndex = flags;
		task.pageSize = limit;
		// autoRefresh is passed as loadCacheFirst.
		task.loadCacheFirst = autoRefresh;
		task.setListener(new ContentListLoadListener(this));
		task.setListener(new ContentRequestCallback(this));
		
		task.run();
		
		loadTask = task;
	}
	
	//加载完毕
	public void onLoaded(CourseLoadTask task) {
	 
		// Ends the pull-to-refresh animation, whether the load succeeded or failed.
		listView.onRefreshComplete();
		
		//发生错误
		if(task.getError() != null) {
			
			Log.e("op", task.getError().toString());

			Toast toast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
			// The toast sits at the bottom, raised by half the screen height, which puts it near
			// the middle.
			toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);
			toast.show();
			
			// The error hint takes over only when no rows are shown yet; rows already on screen
			// stay visible.
			if(adapter.itemCount() == 0) {
				showNetworkError();
			}
			
			return;
		}
		
		//显示内容
		adapter.setItems(task.items);
		adapter.notifyDataSetChanged();
		
		// With an empty result only pull-down refresh is allowed. With rows, BOTH also enables
		// pulling up from the end.
		if(adapter.itemCount() == 0) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			showEmptyHint();
		} else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}
	
	/**
	 * An empty list shows the loading hint and leaves the adapter as it is; a non-empty list
	 * replaces the adapter's items.
	 */
	void showItems(List<CourseInfo> items) {
		
		if(items.isEmpty()) {
			showLoading();
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	
	//------------------------------------------------------------------------
	//加载分页
	final void loadPage(boolean replace, int flags, int limit) {
		
		// Uses the same loadTask guard as loadData, so a page request is ignored while any task is
		// held.
		if(loadTask != null) {
			return;
		}
		
		CourseLoadTask task = new CourseLoadTask();
		task.channelId = channelId;
		task.subChannelId = subChannel.subchnlId;
		task.startIndex = flags;	
		task.pageSize = limit;	
		// Unlike loadData, loadCacheFirst is not set here. The replace flag travels with the
		// callback to onPageLoaded.
		task.setListener(new ContentListLoadCallback(this, replace));
		
		task.run();
		
		loadTask = task;
	}
	
	
	//加载完毕
	public void onPageLoaded(CourseLoadTask task, boolean replace) {
	 
		listView.onRefreshComplete();
		
		//发生错误
		if(task.getError() != null) {
			
			Log.e("op", task.getError().toString());

			Toast toast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);
			toast.show();
			
			// On error the current rows and the pull mode stay as they are.
			return;
		}
		
		List<CourseInfo> items = task.items;
		
		// A null or empty page ends paging: pull from the end is turned off and only pull-down
		// refresh remains.
		if(items == null || items.isEmpty()) {
			
			Toast toast = Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);
			toast.show();
			
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			return;
		}
		
		// When replace is true the page takes the list's place; when false it is added after the
		// rows already shown.
		if(replace) {
			
			//替换列表
			adapter.setItems(task.items);
			adapter.notifyDataSetChanged();
			
		} else {
			
			//追加到列表
			adapter.appendItems(task.items);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	
	//----------------------------------------------------------------------------------
	//内容适配器
	class ContentAdapter extends FraListAdapter<CourseInfo> {

		/**
		 * Fetched again on every getView call and used both to create and to bind the row.
		 */
		LayoutInflater inflater2;
		
		public ContentAdapter(Context context) {
			super(context);
		}	
		
		
		//视图条目事件监听
		private ViewItem.ViewItemListener itemListener = new ContentItemListener();
		
		
//------------------------------------------------------------------------------------		
		
		//条目数量
		@Override
		public int getCount() {
			
			// Most types give one row per item.
			if(items == null) return 0;

			switch(subChannel.contentInnerType) {
			case 1:
				return items.size();			
			case 2:
				return items.size();
			case 3:
				return items.size();
			// Type 4 puts two items in each row, so 5 items give (5+1)/2 = 3 rows.
			case 4:
				return (items.size()+1) / 2; //每行显示两条，理论上行数为元素数量的一半，最后如果很是单数，则行数加1				
			case 5:
				return items.size();
			// Type 6 puts every item in one row, so it reports 1 whenever items is non-null, even
			// when the list is empty.
			case 6:
				return 1;	
			case 7:
				return items.size();
			case 8:
				return items.size();
			case 9:
				return items.size();
			case 10:
				return items.size();
			case 11:
				return items.size();
			case 12:
				return items.size();
			case 13:
				return items.size();
			case 14:
				return items.size();	
			case 16:
				return items.size();				
			case 17:
				return items.size();
			case 18:
				return items.size();
			case 19:
				return items.size();	
				
			default:
			// 默认样式，纯文本项
				return items.size();
			}			
		}
		
		//创建条目视图
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			inflater2 = LayoutInflater.from(ActivityContentList.this);
			
			View view = null;
			ViewItem viewItem = null;
			
			// A new row gets a holder chosen by contentInnerType and the shared itemListener. It
			// is tagged with that holder so a recycled convertView can give it back.
			if(convertView == null) {
				
				viewItem = this.createViewHolder(position, parent);
				
				int INNERTYPE = subChannel.contentInnerType;
				
				viewItem.setListener(itemListener);
				view = viewItem.createView(inflater2);
				view.setTag(viewItem);
			}
			else
			{
				// A recycled view reuses its tagged holder. All rows use the same holder class,
				// because contentInnerType is fixed for the sub-channel.
				viewItem = (ViewItem) convertView.getTag();
				view = convertView;

			}
			// Binding receives the whole list plus the position, so the holder picks its own item
			// or items.
			viewItem.bindWithPosition(inflater2, items, position);
			
			return view;
		}

		
		@Override
		protected ViewItem createViewHolder(int position, ViewGroup parent) {
			
			ViewItem viewItem = null;

			// The holder class depends only on contentInnerType, never on position.
			switch(subChannel.contentInnerType) {
			case 1:
				viewItem = new TextSuggestView();
				break;
			case 2:
				viewItem = new TextIiSuggestView();				
				break;
			case 3:
				viewItem = new SuggestionAttrItem();
				break;
			case 4:
				viewItem = new TwoColImageItem();
				break;
			case 5:
				viewItem = new AnnouncementTextItem();
				break;
			case 6:
				viewItem = new RollSuggestView();
				break;
			case 7:
				viewItem = new SugLeftImageTextHolder();
				break;
			case 8:
				viewItem = new RightImageTextItem();
				break;			
			case 9:
				viewItem  = new ImageTextViewHolder();
				break;
			case 10:
				viewItem  = new ThreeImageTextItem();
				break;
				
			// Types 11, 16 and 17 set the divider height to 0, and type 12 uses a 14-pixel
			// light-grey divider. These settings change the whole ListView and are applied again
			// every time a holder is created.
			case 11://大图				
				((ListView)listView.getRefreshableView()).setDividerHeight(0);
				viewItem  = new BigColImageIIHolder();
				break;
				
			case 12:
				((ListView)listView.getRefreshableView()).setDivider(new ColorDrawable(Color.argb(0xFF,0xFA,0xFA, 0xFA)));
				((ListView)listView.getRefreshableView()).setDividerHeight(14);
				viewItem  = new BigColImageIIIHolder();
				break;				
				
			case 13:
				viewItem  = new ColumnView();
				break;
			case 14:
				viewItem  = new ImageTwoTextItem();
				break;
				
			case 16:
				((ListView)listView.getRefreshableView()).setDividerHeight(0);
				viewItem  = new BigColImageIVHolder();
				break;
			case 17:
				((ListView)listView.getRefreshableView()).setDividerHeight(0);
				viewItem  = new AlbumFocusItem();
				break;				
			case 18:
				viewItem  = new BigColumnItem();
				break;			
			case 19:
				viewItem  = new NewsNavItem();
				break;				
				
			default:
				// 默认样式，纯文本项
				viewItem  = new PlainTextItem();
				break;
			}	
			
			return viewItem;
		} 
		
		
		//视图条目事件监听器
		private class ContentItemListener implements ViewItem.ViewItemListener {
			
			@Override
			public void onItemClick(int position) {
				
				// clickedPosition is static, so it keeps the last clicked row across instances.
				clickedPosition = position;
				System.out.println("{{}{}{}{}{}{}{}{}{}{}{}{}}  "+clickedPosition);
				ContentAdapter.this.notifyItemClick(position);
				
			}
			
			@Override
			public void onItemAction(int position, int action) {
				
				// The action code is passed on unchanged as a child click.
				ContentAdapter.this.notifyItemChildClick(position, action);
			}

			/**
			 * Actions that carry a host view are ignored.
			 */
			@Override
			public void onItemActionWithView(int position, int action, View host) {
			}
			
		};	
		
		
	}

}
