/*
 * Shows the current account's class-application review statuses in a pull-to-refresh list, fetched
 * ten rows at a time. refresh() asks for the first page and onRefreshResponse replaces the
 * adapter's rows. loadMore() asks for rows starting at the current row count and
 * onLoadMoreResponse appends them. Each request runs as a RequestTask whose listener is built with
 * this activity. The shared pendingRequest field lets only one fetch run at a time: both request
 * methods return early while it is set, and both handlers clear it first. A lazily built HintView,
 * installed as the list's empty view, shows the loading, empty and error states.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dalvotro.business.parser.ClassApplyInfo;
import cn.dalvotro.business.parser.ClassApplyStatusListRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CourseReviewViewHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The page size of 10 sets both the request size and the pull-mode thresholds checked in
 * onRefreshResponse.
 */
public class ActivityCourseReviewProgress extends NgxBaseActivity {
    /**
     * Non-null while a fetch is outstanding, so a pull gesture made during a fetch is dropped
     * rather than queued.
     */
    RequestTask pendingRequest;
    private PullToRefreshListView listView;
    /**
     * Reassigned to the latest response's list by both handlers; the rows on screen are kept by
     * the adapter itself.
     */
    private List<ClassApplyInfo> items = new ArrayList<>();
    CourseReviewProgressAdapter adapter;
    private int page = 1;
    private int pageSize = 10;
    private AccountManager userManager;
    private HintView statusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_review_progress);
        // Must be assigned before initViews(), because initViews() ends in refresh(), which reads
        // the user id from it.
        userManager = AccountManager.getInstance();
        initViews();
    }

    private void initViews() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new ReviewProgressCloseClickListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.list);
        adapter = new CourseReviewProgressAdapter(this);
        listView.setAdapter(adapter);
        adapter.setItemEventListener(new ReviewProgressItemClickListener(this));
        listView.setOnRefreshListener(new ReviewProgressRefreshListener(this));
        // listView is already set here, which the lazy getStatusView() reached through refresh()
        // and showLoadingState() needs in order to attach the empty view.
        refresh();
    }

    public static void start(Context context){
        Intent i = new Intent(context,ActivityCourseReviewProgress.class);
        context.startActivity(i);
    }

    /**
     * Uses the adapter's row count as the offset: with 10 rows shown it sends start=10 and end=10,
     * since end always carries pageSize rather than an end index.
     */
    final void loadMore() {
        if (pendingRequest != null) {
            return;
        }
        ClassApplyStatusListRequest request = new ClassApplyStatusListRequest();
        request.start = adapter.itemCount();
        request.end = pageSize;
        // getUid() must return a decimal integer string, or Integer.parseInt throws
        // NumberFormatException and no request is sent.
        request.userId = Integer.parseInt(userManager.getUid());
        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new ReviewProgressDirectCallback(this));
        task.run();
        pendingRequest = task;

    }

    /**
     * Starts again from offset 0 and shows the loading hint; rows already in the adapter stay
     * until the response replaces them.
     */
    final void refresh() {
        if (pendingRequest != null) {
            return;
        }
        ClassApplyStatusListRequest request = new ClassApplyStatusListRequest();
        request.start = 0;
        request.end = pageSize;
        request.userId = Integer.parseInt(userManager.getUid());
        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new ReviewProgressAccessCallback(this));
        task.run();
        pendingRequest = task;
        showLoadingState();
    }

    /**
     * Checks three layers in order: a transport error on the task, an error reported by the parsed
     * request, then success.
     */
    void onRefreshResponse(RequestTask task) {
        // Cleared first so that the retrying refresh() below is not stopped by its own
        // pending-request guard.
        pendingRequest = null;
        listView.onRefreshComplete();
        TaskError error = task.getError();
        if (error != null) {
            Log.e("op", error.toString());
            // Transport errors are shown only when the list is empty; with rows on screen they are
            // only logged and the old rows remain.
            if (adapter.itemCount() == 0) {
                // With code 1004 and an empty list the refresh is sent again at once, and each
                // further 1004 failure repeats this.
                if (error.getCode()==1004) {
                    refresh();
                } else {
                    showMessage("网络不给力，请稍候再试！");
                }
            }
        } else {
            ClassApplyStatusListRequest request = (ClassApplyStatusListRequest) task.getParser();
            TaskError requestError = request.getError();
            if (requestError != null) {
                Log.e("operaiton", requestError.toString());
                showMessage(requestError.getMessage());
            } else {
                // setItems replaces every row, so a refresh discards any pages that loadMore had
                // added.
                items = request.applyStatusList;
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // The mode follows how full the first page is. 0 rows allow pull-down only and
                // show the empty hint. 1 to 9 rows (for example 7) mean no next page, so pull-up
                // is off. 10 rows enable both directions.
                if (adapter.itemCount() == 0) {
                    //将数据清空，刷新页面显示，不提供下拉更多
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    showEmptyState();
                } else if(adapter.itemCount()>0 && adapter.itemCount()<pageSize){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                page = 1;
            }
        }
    }

    /**
     * Handles a further page; its transport-error branch matches onRefreshResponse, including the
     * 1004 retry through refresh() when the list is empty.
     */
    public void onLoadMoreResponse(RequestTask task) {
        pendingRequest = null;
        listView.onRefreshComplete();
        if (task.getError() != null) {
            Log.e("op", task.getError().toString());
            if (adapter.itemCount() == 0) {
                if (task.getError().getCode()== 1004) {
                    refresh();
                } else {
                    showMessage("网络不给力，请稍候再试！");
                }
            }
        } else {
            ClassApplyStatusListRequest request = (ClassApplyStatusListRequest) task.getParser();
            TaskError requestError = request.getError();
            if (requestError != null) {
                Log.e("operaiton", requestError.toString());
                showMessage(requestError.getMessage());

            } else {
                List<ClassApplyInfo> applyList = request.applyStatusList;
                // A null or empty page ends paging: a toast is shown and pull-up stays off until a
                // refresh returns a full page and sets BOTH.
                if (applyList == null || applyList.isEmpty()) {
                    showToast("没有更多内容");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    items = request.applyStatusList;
                    // appendItems keeps the existing rows, so the next loadMore offset grows by
                    // the page length, for example from 10 to 20.
                    adapter.appendItems(items);
                    adapter.notifyDataSetChanged();
                    page++;
                }
            }
        }
    }

    private void showLoadingState() {
        getStatusView().showMessage("加载中，请稍候");
    }

    private void showEmptyState() {
        getStatusView().showCourseHint(R.drawable.no_list_course_data,"暂无审核进度信息", false);
    }

    private void showMessage(String errorInfo) {
        getStatusView().showError(errorInfo);
    }

    /**
     * Builds the HintView on first use only and makes its view the list's empty view, so its
     * messages appear while the list has no rows; its retry listener is attached at the same time.
     */
    private HintView getStatusView() {
        if (statusView == null) {
            statusView = new HintView();
            View view = statusView.createView(getLayoutInflater());
            listView.setEmptyView(view);
            statusView.setRefreshListener(new ReviewProgressRefreshListener2(this));
        }
        return statusView;
    }

    /**
     * Inner adapter that creates a CourseReviewViewHolder for every row, whatever the viewType or
     * parent.
     */
    public class CourseReviewProgressAdapter extends FraListAdapter<ClassApplyInfo> {

        public CourseReviewProgressAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int viewType, ViewGroup parent) {
            return new CourseReviewViewHolder();
        }
    }
}
