/*
 * Lists announcements in a pull-to-refresh list, pageSize rows (10) per request. refresh asks from
 * offset 0 and replaces the rows; loadMore asks from the current row count and appends. Both use
 * the request field as a single in-flight guard, and both result handlers clear it first. A
 * HintView built on first use is the list's empty view and shows the loading, empty and error
 * text. onCreate also registers this activity as NGApplication's current context.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.dalvotro.business.parser.RecruitAnnouncement;
import cn.dalvotro.business.parser.RecruitAnnouncementListRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CourseNoticeItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseNotice extends NgxBaseActivity {

	private List<RecruitAnnouncement> notices = new ArrayList<RecruitAnnouncement>();
	private PullToRefreshListView listView;
	private RelativeLayout backLayout;

	/**
	 * The one pending list request, or null; refresh and loadMore return at once while it is set.
	 */
	RequestTask request;
	NoticeAdapter adapter;
	private int page = 1;
	private int pageSize = 10;


	final void loadMore() {

		if (request != null) {
			return;
		}

		RecruitAnnouncementListRequest req = new RecruitAnnouncementListRequest();
		// Continues after the rows already shown: with 20 rows, the next request starts at 20 and
		// asks for pageSize more.
		req.start = adapter.itemCount();
		req.end = pageSize;
		RequestTask requestTask = new RequestTask();
		requestTask.setParser(req);
		requestTask.setListener(new EmptyTaskListener() {

			@Override
			public void onTaskFinished(Task r) {
				handleLoadMoreResult((RequestTask) r);
			}
		});
		requestTask.run();
		request = requestTask;
	}

	final void refresh() {

		if (request != null) {
			return;
		}

		RecruitAnnouncementListRequest req = new RecruitAnnouncementListRequest();
		req.start = 0;
		req.end = pageSize;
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

		showLoading();
	}

	private void showEmpty() {
		getStateView().showCourseHint(R.drawable.no_list_course_data,"暂无招生公告信息",false);
	}

	private void showLoading() {
		getStateView().showMessage("加载中，请稍候");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_notice);
		getWindow().setBackgroundDrawable(null);
		// ActivityCourseLearning reads NGApplication.currentContext for display metrics, so this
		// call decides which context it uses.
		NGApplication.setCurrentContext(this);


		initViews();
	}

	public void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.layout_back);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new NoticeAdapter(this);
		listView.setAdapter(adapter);

		adapter.setItemEventListener(new NoticeItemClickListener(this));

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (refreshView.isScrollingWhileRefreshingEnabled())
					page = 1;
				refresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				loadMore();
			}
		});

		// The first load starts once the adapter and refresh listener are in place.
		refresh();
	}

	/**
	 * A transport error changes the screen only while the list is empty: code 1004 retries refresh
	 * at once, and any other code shows the network message. Existing rows stay.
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

		RecruitAnnouncementListRequest r = (RecruitAnnouncementListRequest) request.getParser();
		error = r.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			showMessage(error.getMessage());
			return;
		}

		// Replaces all rows with the first page of the result.
		notices = r.announcements;

		adapter.setItems(notices);
		adapter.notifyDataSetChanged();

		// The thresholds use the literal 10, which equals pageSize. Fewer than 10 rows means no
		// further page, so pull-up is turned off; 0 rows also shows the empty hint.
		if (adapter.itemCount() == 0) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			showEmpty();
		} else if (adapter.itemCount() > 0 && adapter.itemCount() < 10) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		page = 1;
	}

	/**
	 * Handles the result of loadMore. Error handling is as in handleRefreshResult, and rows are
	 * only appended here.
	 */
	public void handleLoadMoreResult(RequestTask request) {
		this.request = null;
		listView.onRefreshComplete();

		if (request.getError() != null) {
			Log.e("op", request.getError().toString());
			if (adapter.itemCount() == 0) {
				if (request.getError().getCode() == 1004) {
					refresh();
				} else {
					showMessage("网络不给力，请稍候再试！");
				}
			}
			return;
		}

		RecruitAnnouncementListRequest r = (RecruitAnnouncementListRequest) request.getParser();
		TaskError error = r.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			showMessage(error.getMessage());
			return;
		}

		// An empty or null page ends paging: a toast appears, and pull-up stays off until a
		// refresh returns at least 10 rows.
		if (r.announcements == null || r.announcements.isEmpty()) {
			showToast("没有更多内容");
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			return;
		}

		notices = r.announcements;

		adapter.appendItems(notices);
		adapter.notifyDataSetChanged();

		page++;
	}

	private void showMessage(String message) {
		getStateView().showError(message);
	}

	private HintView stateView;

	/**
	 * Created once, attached as the list's empty view, and wired so its refresh action shows the
	 * list's refreshing state and runs refresh.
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
	 * Every row uses CourseNoticeItem, whatever viewType is passed in.
	 */
	public class NoticeAdapter extends FraListAdapter<RecruitAnnouncement> {

		public NoticeAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewItem createViewHolder(int viewType, ViewGroup parent) {
			return new CourseNoticeItem();
		}
	}

}
