/*
 * Shows posts in a pull-to-refresh list, filtered by postType and an optional search keyword and
 * loaded ten rows at a time, and lets a row be deleted after confirmation. Loads and deletes run
 * through loaders started with callback objects; onFirstPageLoaded, onNextPageLoaded and
 * onPostDeleted take the finished loaders. The request field holds the last started loader and
 * blocks new ones while it is set. The status HintView is built on first use and serves as the
 * list's empty view.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.chapter.load.MyPostListLoader;
import app.chapter.load.PostDeleteLoader;
import app.http.Task;

import cn.dalvotro.business.parser.Post;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.ItemListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.MyPostItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ActivityMyPost extends NgxBaseActivity {

	/**
	 * Its itemCount sets the next page's range and drives the empty-list checks after each load.
	 */
	PostListAdapter adapter;
	private PullToRefreshListView listView;
	private HintView stateView;


	private RelativeLayout backLayout;
	private ImageView addButton;
	Button buyButton;
	Button sellButton;
	EditText searchInput;

	String postType = "1"; // 查询某种方式的文章
	Task request = null;
	private List<Post> postList;
	/**
	 * Set by loadFirstPage from the search box. loadNextPage reuses it, so later pages match the
	 * same search.
	 */
	String keyword = null;

	/**
	 * A single instance is shared by every row, so deletePosition always holds the row of the
	 * latest delete tap.
	 */
	private PostDeleteListener deleteListener = new PostDeleteListener();

	private View.OnClickListener clickListener = new MyPostClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post);
		initViews();
		loadFirstPage();
	}

	/**
	 * On first call it creates the HintView, installs it as the list's empty view and wires its
	 * refresh action to RefreshHandler. Later calls return the same view.
	 */
	private HintView getStateView() {
		if (stateView == null) {
			stateView = new HintView();
			View view = stateView.createView(getLayoutInflater());
			listView.setEmptyView(view);
			stateView.setRefreshListener(new RefreshHandler(this));
		}
		return stateView;
	}

	/**
	 * Requests the ten rows after those already shown and reports through a SellListCallback.
	 */
	final void loadNextPage() {
		if (request != null) {
			return;
		}
		MyPostListLoader loader = new MyPostListLoader();
		loader.postType = postType;
		loader.postInput = keyword;
		// With 20 items shown, this asks for start 21 with end 30.
		loader.start = adapter.itemCount() + 1;
		loader.end = adapter.itemCount() + 10;
		loader.setListener(new SellListCallback(this));
		loader.run();
		request = loader;
	}

	final void loadFirstPage() {
		// Same single-request guard as loadNextPage. An empty search box sends a null postInput, which
		// drops the keyword from an earlier search.
		if (request != null) {
			return;
		}
		MyPostListLoader loader = new MyPostListLoader();
		loader.postType = postType;
		if(searchInput.getText().length() > 0){
			keyword = searchInput.getText().toString();
		}else{
			keyword = null;
		}
		loader.postInput = keyword;
		loader.start = 1;
		loader.end = 10;
		loader.setListener(new BuyListCallback(this));
		loader.run();
		request = loader;
	}

	private void showNetworkError() {
		getStateView().showError("网络不给力，请稍候再试！");
	}

	private void hideState() {
		getStateView().showEmptyState();
	}

	final void showLoading() {
		getStateView().showMessage("加载中，请稍候");
	}

	private void showEmpty() {
		getStateView().showNoContent();
	}


	/**
	 * Must run before loadFirstPage, which reads searchInput and the adapter. A single
	 * clickListener serves the back, add, buy and sell controls.
	 */
	public void initViews(){

		backLayout = (RelativeLayout)findViewById(R.id.my_post_back_layout);
		addButton = (ImageView)findViewById(R.id.my_post_title_add);

		buyButton = (Button)findViewById(R.id.my_post_type_button_buy);
		sellButton = (Button)findViewById(R.id.my_post_type_button_sell);
		searchInput = (EditText)findViewById(R.id.my_post_search_input);

		listView = (PullToRefreshListView)findViewById(R.id.my_post_list_view);

		backLayout.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		buyButton.setOnClickListener(clickListener);
		sellButton.setOnClickListener(clickListener);


		adapter = new PostListAdapter(ActivityMyPost.this);
		listView.setAdapter(adapter);
		adapter.setOnItemActionListener(new MyPostItemClickListener(this));
		listView.setOnRefreshListener(new PullRefreshListener(this)); // 下拉刷新监听
		searchInput.setOnKeyListener(new EnterKeyListener(this));

	}







	/**
	 * Ends the refresh animation first. An error is only logged unless the list is empty; then
	 * code 1004 retries the first load and any other code shows a toast. On success, rows are
	 * passed to addItems. A null or empty result shows a toast and allows pulling from the top
	 * only.
	 */
	public void onFirstPageLoaded(MyPostListLoader loader){
		listView.onRefreshComplete();
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			if (adapter.itemCount() == 0) {
				if (loader.getError().getCode() == 1004) {
					loadFirstPage();
				}else {
					Toast toast = Toast.makeText(ActivityMyPost.this, "网络不给力", Toast.LENGTH_SHORT);
					// The toast is placed half the screen height above the bottom; for example, a
					// height of 1920 lifts it 960 pixels.
					toast.setGravity(Gravity.BOTTOM, 0, MainActivity.screenHeight / 2);
					toast.show();
				}
			}
		}else {
			if(loader.items != null && ! loader.items.isEmpty()){
				postList = loader.items;
				adapter.addItems(postList);
				adapter.notifyDataSetChanged();
			}else {
				Toast toast = Toast.makeText(ActivityMyPost.this, "没有更多内容", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, MainActivity.screenHeight / 2);
				toast.show();
				listView
						.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	/**
	 * postList takes loader.items before the error check. Rows go to setItems2, where
	 * onFirstPageLoaded uses addItems. On an empty list, a non-1004 error shows the HintView error
	 * instead of a toast.
	 */
	final void onNextPageLoaded(MyPostListLoader loader){
		postList = loader.items;
		listView.onRefreshComplete();
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			if (adapter.itemCount() == 0) {
				if (loader.getError().getCode() == 1004) {
					loadFirstPage();
				}else {
					showNetworkError();
				}
			}
			return;
		}else {
			adapter.setItems2(postList);
			adapter.notifyDataSetChanged();
			// With no rows, only pull-from-top is allowed and the no-content state is shown.
			// Otherwise both pull directions are restored below.
			if(adapter.itemCount() == 0) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				showEmpty();
				return;
			}
		}
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}



	/**
	 * Shares the request guard with the list loads, so a delete is dropped while a load is
	 * pending. The post id is sent in postId.
	 */
	void deletePost(long postID){
		if (request != null) {
			return;
		}
		PostDeleteLoader loader =new PostDeleteLoader();
		loader.postId = postID;
		loader.setListener(new TypedRequestCallback(this));
		loader.run();
		request = loader;
	}


	/**
	 * On success it shows a toast and calls loadFirstPage to fetch the first ten rows again. On
	 * error it shows the network-error state.
	 */
	void onPostDeleted(PostDeleteLoader loader){
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			showNetworkError();
		}else {
			Toast toast = Toast.makeText(ActivityMyPost.this, "已删除", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, MainActivity.screenHeight / 2);
			toast.show();
			loadFirstPage();
		}

	}


	/**
	 * This static helper needs only a Context. The given text is the dialog title and is also
	 * handed to CallDialogItemListener for the two menu entries; 取消 uses DismissClickListener.
	 */
	public static void showContactMenu(Context context,final String items) {
		String[] menuString = {"呼叫", "复制到剪贴板"};

		AlertDialog.Builder menuDlg = new AlertDialog.Builder(context);

		menuDlg.setTitle(items).setNegativeButton("取消", new DismissClickListener()).setItems(menuString, new CallDialogItemListener(items, context));



		AlertDialog dialog = menuDlg.create();
		ListView lv = dialog.getListView(); // 对话框中的菜单列表
		lv.setDivider(new ColorDrawable(Color.parseColor("#c1c1c1"))); // set color
		lv.setDividerHeight(1); // set height
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		lp.x = 10; // 新位置X坐标
		lp.y = 10; // 新位置Y坐标
		dialog.show();

		// -2 is DialogInterface.BUTTON_NEGATIVE. The button exists only after show, which is why
		// this comes after the show call.
		Button cancelBtn = dialog.getButton(-2);//获取dialog布局中Id为“button2”的Button
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cancelBtn.getLayoutParams();
		linearParams.width = LinearLayout.LayoutParams.FILL_PARENT;
		linearParams.gravity = Gravity.CENTER;
		cancelBtn.setLayoutParams(linearParams);
	}
	
	class PostListAdapter extends ItemListAdapter<Post> {
		public PostListAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewItem createItemView(int index, ViewGroup parent) {
			final MyPostItem item = new MyPostItem();
			item.setListener(deleteListener);
			return item;
		}
	}

	/**
	 * Saves the tapped position, then asks for confirmation. DeleteClickListener and
	 * CancelClickListener receive this listener, so they can read deletePosition and activity.
	 */
	class PostDeleteListener implements MyPostItem.OnPostDeleteListener {

		int deletePosition;
		final ActivityMyPost activity = ActivityMyPost.this;

		private PostDeleteListener() {
		}

		@Override
		public void onDelete(int position) {
			deletePosition = position;
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMyPost.this);
			// Because it is not cancelable, back press cannot dismiss the dialog; one of the two
			// buttons must be chosen.
			builder.setMessage("确定要删除此条发布记录?")
					.setCancelable(false)
					.setPositiveButton("确定", new DeleteClickListener(this))
					.setNegativeButton("取消",new CancelClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();

		}
	}

}
