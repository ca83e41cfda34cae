/*
 * Lists recommended classes in a pull-to-refresh list, paged ten at a time, with no user id sent
 * in the request. refresh() fetches from offset 0 and onRefreshResponse replaces the adapter's
 * rows. loadMore() fetches from the current row count and onLoadMoreResponse appends. The
 * pendingRequest field is checked by both request methods and cleared by both handlers, so at most
 * one ClassListRequest is in flight. A lazily created HintView, set as the list's empty view,
 * reports loading, empty and error states.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.business.parser.ClassListRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CourseSuggestionItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseSuggestion extends NgxBaseActivity {
    /**
     * Set while a ClassListRequest runs; refresh() and loadMore() return without doing anything
     * while it is non-null.
     */
    RequestTask pendingRequest;
    private PullToRefreshListView listView;
    /**
     * Points at the most recent response's classInfos; the adapter holds the rows actually
     * displayed.
     */
    private List<ClassInfo> items = new ArrayList<>();
    CourseSuggestionAdapter adapter;
    private int page = 1;
    private int pageSize = 10;
    private AccountManager userManager;
    private HintView statusView;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_suggestion);
        // Removes the window background, so the screen shows only what the layout draws.
        getWindow().setBackgroundDrawable(null);
        userManager = AccountManager.getInstance();
        initViews();
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new SuggestionBackListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.course_list);
        adapter = new CourseSuggestionAdapter(this);
        listView.setAdapter(adapter);
        adapter.setItemEventListener(new SuggestionItemListener(this));
        listView.setOnRefreshListener(new SuggestionPullRefreshListener(this));
        // listView is assigned above, which getStatusView() needs when refresh() shows the loading
        // hint.
        refresh();
    }

    /**
     * The offset is the adapter's row count: after one full page start is 10. end is always
     * pageSize, so each call asks for up to 10 more.
     */
    final void loadMore() {
        if (pendingRequest != null) {
            return;
        }
        ClassListRequest request = new ClassListRequest();
        request.start = adapter.itemCount();
        request.end = pageSize;
        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new SuggestionResultDirectCallback(this));
        task.run();
        pendingRequest = task;

    }

    /**
     * Always restarts at offset 0 and shows the loading hint; existing rows stay until setItems
     * replaces them.
     */
    final void refresh() {
        if (pendingRequest != null) {
            return;
        }
        ClassListRequest request = new ClassListRequest();
        request.start = 0;
        request.end = pageSize;
        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new SuggestionResultCallback(this));
        task.run();
        pendingRequest = task;
        showLoadingState();
    }

    void onRefreshResponse(RequestTask task) {
        // Reset before the error checks so that the refresh() retry below can pass its guard.
        pendingRequest = null;
        // Stops the pull indicator on every outcome, success or failure.
        listView.onRefreshComplete();
        TaskError error = task.getError();
        if (error != null) {
            Log.e("op", error.toString());
            // A network failure is shown only if nothing is listed yet; otherwise it is just
            // logged and the current rows remain.
            if (adapter.itemCount() == 0) {
                // Code 1004 triggers an immediate new refresh instead of the message, and this
                // repeats for as long as that code keeps returning with an empty list.
                if (error.getCode()==1004) {
                    refresh();
                } else {
                    showMessage("网络不给力，请稍候再试！");
                }
            }
        } else {
            ClassListRequest request = (ClassListRequest) task.getParser();
            TaskError requestError = request.getError();
            if (requestError != null) {
                Log.e("operaiton", requestError.toString());
                showMessage(requestError.getMessage());
            } else {
                items = request.classInfos;
                // Replacing all rows drops any pages added by earlier loadMore calls.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // With 0 rows the empty hint is shown and only pull-down remains. With 1 to 9 rows
                // (say 4) no next page exists, so pull-up is off. With 10 rows both directions are
                // enabled.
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
     * Appends a later page; when the task itself failed and the list is empty it retries through
     * refresh() on code 1004, as onRefreshResponse does.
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
            ClassListRequest request = (ClassListRequest) task.getParser();
            TaskError requestError = request.getError();
            if (requestError != null) {
                Log.e("operaiton", requestError.toString());
                showMessage(requestError.getMessage());

            } else {
                List<ClassInfo> classInfos = request.classInfos;
                // A null or empty page means paging has ended: a toast is shown and pull-up is
                // disabled until a full first page sets BOTH again.
                if (classInfos == null || classInfos.isEmpty()) {
                    showToast("没有更多内容");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    items = request.classInfos;
                    // Existing rows are kept, so the next offset moves from 10 to 20 after one
                    // appended page of 10.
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
        getStatusView().showCourseHint(R.drawable.no_list_course_data,"暂无好课推荐信息", false);
    }

    private void showMessage(String errorInfo) {
        getStatusView().showError(errorInfo);
    }

    /**
     * Creates the HintView once, makes its view the list's empty view so its text shows while the
     * list has no rows, and attaches its retry listener only at that point.
     */
    private HintView getStatusView() {
        if (statusView == null) {
            statusView = new HintView();
            View view = statusView.createView(getLayoutInflater());
            listView.setEmptyView(view);
            statusView.setRefreshListener(new SuggestionRefreshListener(this));
        }
        return statusView;
    }

    /**
     * Inner adapter that gives every row a CourseSuggestionItem regardless of viewType.
     */
    public class CourseSuggestionAdapter extends FraListAdapter<ClassInfo>{

        public CourseSuggestionAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int viewType, ViewGroup parent) {
            return new CourseSuggestionItem();
        }
    }
}
