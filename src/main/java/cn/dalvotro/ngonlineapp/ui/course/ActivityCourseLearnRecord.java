/*
 * Lists the signed-in user's course study records in a pull-to-refresh list, ten rows per request.
 * refresh asks for rows from offset 0 and replaces the adapter's items; loadMore asks from the
 * adapter's current row count and appends. The request field is shared by both as a single
 * in-flight guard: while it is set, a new call returns at once, and each result handler clears it
 * before doing anything else. After a refresh, pulling up is allowed only if at least ten rows
 * came back. A HintView built on first use acts as the list's empty view and shows the loading,
 * empty and error states.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.dalvotro.business.parser.CourseStudyRecord;
import cn.dalvotro.business.parser.CourseStudyRecordListRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CourseLearnRecordItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import app.account.AccountManager;
import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseLearnRecord extends NgxBaseActivity{
	/**
	 * The one pending list request, or null; refresh and loadMore both return without doing
	 * anything while it is set.
	 */
	RequestTask request;

	private List<CourseStudyRecord> records = new ArrayList<CourseStudyRecord>();
	private AccountManager userManager;
	private PullToRefreshListView listView;
	RecordAdapter adapter;
	private int page = 1;
	private int pageSize = 10;

	final void loadMore() {
		if (request != null) {
			return;
		}

		CourseStudyRecordListRequest req = new CourseStudyRecordListRequest();
		// start is the number of rows already held, for example 10 after one full page, so each
		// load continues where the list stops; end stays 10, as in refresh.
		req.start = adapter.itemCount();
		req.end = 10;
		// getUid must return a numeric string, because Integer.parseInt throws
		// NumberFormatException otherwise.
		req.userId = Integer.parseInt(userManager.getUid());
		RequestTask requestTask = new RequestTask();
		requestTask.setParser(req);
		requestTask.setListener(new EmptyTaskListener() {

			@Override
			public void onTaskFinished(Task r) {
				handleLoadMoreResult((RequestTask) r);
			}
		});
		requestTask.run();
		// Set right after run(); the guard at the top of both loaders relies on this field.
		request = requestTask;
	}


	final void refresh() {
		if (request != null) {
			return;
		}
		CourseStudyRecordListRequest req = new CourseStudyRecordListRequest();
		req.start = 0;
		req.end = 10;
		req.userId = Integer.parseInt(userManager.getUid());
		RequestTask requestTask = new RequestTask();
		requestTask.setParser(req);
		requestTask.setListener(new EmptyTaskListener() {

			@Override
			public void onTaskFinished(Task r) {
				handleRefreshResult((RequestTask) r);
			}
		});
		requestTask.run();
		request = requestTask;
		// The hint is the list's empty view, so the loading text is visible only while the list
		// has no rows.
		showLoading();
	}

	private void showEmpty() {
		getStateView().showCourseHint(R.drawable.no_list_course_data,"暂无学习记录信息",false);
	}

	private void showLoading() {
		getStateView().showMessage("加载中，请稍候");
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_learn_record);
		userManager = AccountManager.getInstance();
		initViews();

	}
	private void initViews() {
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.layout_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);

		adapter.setItemEventListener(new LearnRecordItemListener(this));

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				if (pullToRefreshBase.isScrollingWhileRefreshingEnabled())
					page = 1;
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				page++;
				loadMore();
			}
		});

		// The first load starts only after the adapter and refresh listener are in place.
		refresh();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, ActivityCourseLearnRecord.class);
		context.startActivity(intent);
	}

	/**
	 * On a transport error, existing rows stay. Only an empty list reacts: error code 1004 starts
	 * refresh again right away (the guard is already cleared above), and any other code shows the
	 * network message.
	 */
	void handleRefreshResult(RequestTask request) {
		this.request = null;
		listView.onRefreshComplete();

		TaskError error = request.getError();
		if (error != null) {
			Log.e("op", error.toString());
			if (adapter.itemCount() == 0) {
				if (error.getCode() == 1004) {
					refresh();
				} else {
					showMessage("网络不给力，请稍候再试！");
				}
			}
			return;
		}

		// A parser error is always shown through the hint, but that view is visible only when the
		// list is empty.
		CourseStudyRecordListRequest r = (CourseStudyRecordListRequest) request.getParser();
		error = r.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			showMessage(error.getMessage());
			return;
		}


		// A successful refresh replaces all rows with the first page.
		records = r.studyRecords;

		adapter.setItems(records);
		adapter.notifyDataSetChanged();

		// The mode follows the row count. With 0 rows, the empty hint shows and only pull-down is
		// allowed. With 1 to 9 rows, for example 7, there is no further page, so the mode is
		// PULL_FROM_START. With 10 or more rows, both directions are allowed.
		if (adapter.itemCount() == 0) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			showEmpty();
			return;
		} else if (adapter.itemCount() > 0 && adapter.itemCount() < 10) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		page = 1;
	}

	/**
	 * Handles the result of loadMore. Errors are handled as in handleRefreshResult; rows are only
	 * ever added here, never replaced.
	 */
	public void handleLoadMoreResult(RequestTask request) {
		this.request = null;
		listView.onRefreshComplete();

		TaskError error = request.getError();
		if (error != null) {
			Log.e("op", error.toString());
			if (adapter.itemCount() == 0) {
				if (error.getCode() == 1004) {
					refresh();
				} else {
					showMessage("网络不给力，请稍候再试！");
				}
			}
			return;
		}

		CourseStudyRecordListRequest r = (CourseStudyRecordListRequest) request.getParser();
		error = r.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			showMessage(error.getMessage());
			return;
		}

		// An empty or null page means the end: a toast appears, and pull-up is switched off until
		// a later refresh returns 10 or more rows.
		if (r.studyRecords == null || r.studyRecords.isEmpty()) {
			showToast("没有更多内容");
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			return;
		}

		records = r.studyRecords;

		adapter.appendItems(records);
		adapter.notifyDataSetChanged();

		page++;
	}

	private void showMessage(String message) {
		getStateView().showError(message);
	}

	private HintView stateView;

	/**
	 * Built on the first call only. It is inflated once and set as the list's empty view, and its
	 * refresh action puts the list into the refreshing state and runs refresh again.
	 */
	private HintView getStateView() {
		if (stateView == null) {
			stateView = new HintView();
			LayoutInflater inflater = getLayoutInflater();

			View v = stateView.createView(inflater);

			listView.setEmptyView(v);

			stateView.setRefreshListener(new HintView.RefreshListener() {

				@Override
				public void onRefresh() {
					listView.setRefreshing();
					refresh();
				}
			});
		}
		return stateView;
	}


	/**
	 * Every row uses CourseLearnRecordItem, whatever viewType is passed in.
	 */
	public class RecordAdapter extends FraListAdapter<CourseStudyRecord> {

		public RecordAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewItem createViewHolder(int viewType, ViewGroup parent) {
			return new CourseLearnRecordItem();
		}
	}
}
