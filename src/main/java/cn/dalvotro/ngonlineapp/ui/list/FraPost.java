/*
 * Shows a paged, searchable list of posts filtered by a buy or sell type, with an add button that
 * opens ActivityPostAdd. loadFirstPage asks PostSearchLoader for entries 1 to 10, and
 * PostReplyCallback hands the result to onRefreshResult, which replaces the list. loadNextPage
 * asks for the next ten after what the adapter holds, and PostLoadCallback hands them to
 * onLoadMoreResult, which appends. Neither load starts while request is non-null. The pull mode
 * switches between both ends and start only, so pulling from the end for more is offered only
 * after a page with posts.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dalvotro.business.parser.Post2;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.supply.ActivityPostAdd;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.PostListHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.http.Task;
import app.chapter.load.PostSearchLoader;

import java.util.List;

public class FraPost extends Fragment implements View.OnClickListener {

	/**
	 * The type sent to the loader: "1" while buy is selected, "2" for sell. The add screen
	 * receives the same value as "post_type".
	 */
	String postType = "1";

	// ui
	private ImageView addButton;
	private Button buyButton;
	private Button sellButton;
	EditText searchInput;
	private PullToRefreshListView listView;
	PostAdapter adapter;

	// data model
	private List<Post2> posts;

	// control
	private HintView statusView;

	// operation
	Task request = null;
	/**
	 * The keyword captured by the last first-page load. loadNextPage reuses it instead of
	 * re-reading the input, so paging continues the same search even if the text has since
	 * changed.
	 */
	String searchKeyword = null;

	private void showEmptyState() {

		getStatusView().showNoContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the add screen with the currently selected post type.
		case R.id.post_title_add: {
			Activity activity = getActivity();
			Intent goAdd = new Intent(activity, ActivityPostAdd.class);
			Bundle data = new Bundle();
			data.putString("post_type", postType);
			goAdd.putExtras(data);
			activity.startActivity(goAdd);
		}
			break;

		case R.id.post_type_button_buy:
			// Switching type restyles both buttons as a pair and reloads from the first page,
			// which replaces the current list.
			postType = "1";
			buyButton.setBackgroundResource(R.drawable.post_type_button_check);
			buyButton.setTextColor(getResources().getColor(R.color.myColors));
			sellButton
					.setBackgroundResource(R.drawable.post_type_button_uncheck);
			sellButton.setTextColor(getResources().getColor(
					R.color.background_material_dark));
			loadFirstPage();
			break;

		case R.id.post_type_button_sell:
			postType = "2";
			sellButton.setBackgroundResource(R.drawable.post_type_button_check);
			sellButton.setTextColor(getResources().getColor(R.color.myColors));
			buyButton
					.setBackgroundResource(R.drawable.post_type_button_uncheck);
			buyButton.setTextColor(getResources().getColor(
					R.color.background_material_dark));
			loadFirstPage();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View replytabforum = inflater.inflate(R.layout.tab_post, null);
		this.bindViews(replytabforum);
		loadFirstPage();
		return replytabforum;
	}

	final void onRefreshResult(final PostSearchLoader loader) {

		// posts takes the loader's list even when the load failed.
		posts = loader.posts;
		listView.onRefreshComplete();
		// On failure the list is left alone unless it is empty. With an empty list, error code
		// 1004 retries the first page, and any other error shows the network-error state.
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			if (adapter.getItemCount() == 0) {
				if (loader.getError().getCode() == 1004) {
					loadFirstPage();
					return;
				}
				showNetworkError();
			}
		} else {
			adapter.setItems(posts);
			adapter.notifyDataSetChanged();
			if (adapter.getItemCount() == 0) {
				// An empty result allows pulling from the start only, so no next-page load can be
				// triggered. A non-empty result enables pulling from both ends.
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				showEmptyState();
			} else {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

	}

	final void loadFirstPage() {

		if (request != null)
			return;
		final PostSearchLoader loader = new PostSearchLoader();
		loader.setListener(new PostReplyCallback(this));
		loader.postType = postType;
		// Empty input searches with a null keyword rather than an empty string.
		if (searchInput.getText().length() > 0) {
			searchKeyword = searchInput.getText().toString();
		} else {
			searchKeyword = null;
		}
		loader.postInput = searchKeyword;
		// The first page covers positions 1 to 10, and loadNextPage continues from the next
		// position.
		loader.start = 1;
		loader.end = 10;
		loader.run();
		request = loader;
	}

	private void showNetworkError() {

		getStatusView().showError("网络不给力，请稍候再试！");
	}

	@SuppressWarnings("unused")
	private void resetStatus() {
		getStatusView().showEmptyState();
	}

	final void showLoading() {

		getStatusView().showMessage("加载中，请稍候");
	}

	public void bindViews(View replytabforum) {
		this.addButton = (ImageView) replytabforum
				.findViewById(R.id.post_title_add);
		this.buyButton = (Button) replytabforum
				.findViewById(R.id.post_type_button_buy);
		this.sellButton = (Button) replytabforum
				.findViewById(R.id.post_type_button_sell);
		this.searchInput = (EditText) replytabforum
				.findViewById(R.id.post_search_input);
		this.listView = (PullToRefreshListView) replytabforum
				.findViewById(R.id.post_list_view);

		addButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		sellButton.setOnClickListener(this);

		adapter = new PostAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.setItemClickListener(new FraPostItemClickListener(this));
		listView.setOnRefreshListener(new FraPostPullListener(this));
		searchInput.setOnKeyListener(new PostSearchKeyListener(this));
	}

	class PostAdapter extends BaseItemAdapterAlt<Post2> {
		public PostAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewItem createViewItem(int viewType, ViewGroup parent) {
			return new PostListHolder();
		}
	}

	final void loadNextPage() {

		if (this.request != null)
			return;
		final PostSearchLoader loader = new PostSearchLoader();
		loader.setListener(new PostLoadCallback(this));
		loader.postType = postType;
		loader.postInput = searchKeyword;
		// Positions continue after what is shown. With 10 posts the next request covers 11 to 20.
		loader.start = adapter.getItemCount() + 1;
		loader.end = adapter.getItemCount() + 10;
		loader.run();
		request = loader;
	}

	public void onLoadMoreResult(final PostSearchLoader loader) {
		listView.onRefreshComplete();
		// Errors are reported only when nothing is listed. With posts present, a failed page only
		// ends the refresh indicator.
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			if (adapter.getItemCount() == 0) {
				if (loader.getError().getCode() == 1004) {
					loadFirstPage();
					return;
				}
				Toast toast = Toast.makeText(getActivity(), "网络不给力",
						Toast.LENGTH_SHORT);
				// The toast is anchored at the bottom and raised by half of MainActivity's
				// recorded screen height.
				toast.setGravity(Gravity.BOTTOM, 0, MainActivity.screenHeight / 2);
				toast.show();
			}
		} else {
			List<Post2> posts = loader.posts;
			// A null or empty page means there is nothing more. The toast says so, and pulling
			// from the end is turned off until a first-page result with posts restores both
			// directions.
			if (posts == null || posts.isEmpty()) {
				Toast toast = Toast.makeText(getActivity(), "没有更多内容",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, MainActivity.screenHeight / 2);
				toast.show();
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				// The page is appended to the adapter. After this, posts holds only the latest
				// page, not the whole list.
				this.posts = loader.posts;
				adapter.addItems(this.posts);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void showToast(String text) {
		Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private HintView getStatusView() {
		// Built once, on first use. Creating it installs its layout as the list's empty view and
		// routes its refresh action to PostRefreshListener.
		if (statusView == null) {
			statusView = new HintView();
			View statusViewLayout = statusView.createView(getActivity()
					.getLayoutInflater());
			listView.setEmptyView(statusViewLayout);
			statusView.setRefreshListener(new PostRefreshListener(this));
		}
		return statusView;
	}

}
