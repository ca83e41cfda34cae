/*
 * Lists the user's exam results in a pull-to-refresh list, ten at a time, and offers a button to
 * the record screen. initViews wires the back and record buttons, the adapter and its item
 * listener, then calls loadFirstPage. loadFirstPage and loadMore run ExamResultListRequest tasks,
 * and requestTask keeps more than one from running at a time; onRefreshResult replaces the
 * adapter's rows and sets the pull mode, while onLoadMoreResult appends a page. Status messages go
 * through a HintView that serves as the list's empty view.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dalvotro.business.parser.ExamResultListRequest;
import cn.dalvotro.business.parser.StudentExamRecord;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.ExamResultView;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseExamResult extends NgxBaseActivity {

    private PullToRefreshListView listView;
    private RelativeLayout backLayout;
    private RelativeLayout examRecordLayout;

    private HintView statusView;

    /**
     * Only the latest page from the server; the rows built up so far live in the adapter.
     */
    private List<StudentExamRecord> items = new ArrayList<>();

    private AccountManager userInfo;

    ExamResultAdapter adapter;

    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Non-null while a request runs; each result handler clears it before doing anything else, so
     * a retry it starts goes through.
     */
    RequestTask requestTask;

    /**
     * Asks for pageSize results starting at the adapter's row count: with 20 rows shown, start is
     * 20 and end is 10. The uid must parse as an int, or parseInt throws.
     */
    final void loadMore() {
        if (requestTask != null) {
            return;
        }
        ExamResultListRequest request = new ExamResultListRequest();
        request.start = adapter.itemCount();
        request.end = pageSize;
        request.userId = Integer.parseInt(userInfo.getUid());

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new ExamResultCallback(this));
        task.run();
        requestTask = task;
    }

    /**
     * Starts at offset 0 and shows the loading hint; it does nothing while another request is in
     * flight.
     */
    final void loadFirstPage() {
        if (requestTask != null) {
            return;
        }
        ExamResultListRequest request = new ExamResultListRequest();
        request.start = 0;
        request.end = pageSize;
        request.userId = Integer.parseInt(userInfo.getUid());

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new ExamResultLoadCallback(this));
        task.run();
        requestTask = task;
        showLoading();
    }

    private void showEmpty() {
        getStatusView().showCourseHint(R.drawable.no_list_course_data, "暂无考核结果信息", false);
    }

    private void showLoading() {
        getStatusView().showMessage("加载中，请稍候");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_result);
        getWindow().setBackgroundDrawable(null);

        userInfo = AccountManager.getInstance();
        initViews();
    }

    /**
     * Created on first use and attached as the list's empty view, so whatever it shows appears
     * only while the adapter is empty.
     */
    private HintView getStatusView() {
        if (statusView == null) {
            statusView = new HintView();
            View view = statusView.createView(getLayoutInflater());
            listView.setEmptyView(view);
            statusView.setRefreshListener(new ExamResultRefreshListener(this));
        }
        return statusView;
    }

    private void showError(String message) {
        getStatusView().showError(message);
    }

    /**
     * Every row uses an ExamResultView; the view type is ignored.
     */
    public class ExamResultAdapter extends FraListAdapter<StudentExamRecord> {
        public ExamResultAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int itemViewType, ViewGroup parent) {
            return new ExamResultView();
        }
    }

    /**
     * Passes no extras; the screen finds the user through AccountManager.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityCourseExamResult.class);
        context.startActivity(starter);
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new ExamResultCloseListener(this));
        examRecordLayout = (RelativeLayout) findViewById(R.id.exam_record);
        examRecordLayout.setOnClickListener(new ExamResultOpenRecordListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.course_exam_result_list);
        adapter = new ExamResultAdapter(this);
        listView.setAdapter(adapter);
        // Item events go to the listener set on the adapter, apart from the pull refresh listener
        // set next.
        adapter.setItemEventListener(new ExamResultItemClickListener(this));
        listView.setOnRefreshListener(new ExamResultPullListener(this));
        loadFirstPage();
    }


    /**
     * Handles a page requested by loadMore; on success it appends to the rows already shown.
     */
    public void onLoadMoreResult(RequestTask task) {
        requestTask = null;
        listView.onRefreshComplete();

        if (task.getError() != null) {
            Log.e("op", task.getError().toString());
            // An error changes the screen only when the list is empty; code 1004 then retries the
            // first page instead of showing the network message.
            if (adapter.itemCount() == 0) {
                if (task.getError().getCode() == 1004) {
                    loadFirstPage();
                } else {
                    showError("网络不给力，请稍候再试！");
                }
            }
            return;
        }

        ExamResultListRequest request = (ExamResultListRequest) task.getParser();
        TaskError error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showError(error.getMessage());
            return;
        }

        // A missing or empty page ends paging with a toast and turns off pull-up until a later
        // refresh enables it again.
        if (request.results == null || request.results.isEmpty()) {
            showToast("没有更多内容");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            items = request.results;
            adapter.appendItems(items);
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    /**
     * Handles the first page, from either the initial load or a pull-down refresh, and replaces
     * whatever was shown.
     */
    void onRefreshResult(RequestTask task) {
        requestTask = null;
        listView.onRefreshComplete();

        TaskError error = task.getError();
        if (error != null) {
            Log.e("op", error.toString());
            if (adapter.itemCount() == 0) {
                // With no rows listed, code 1004 retries at once; this works because requestTask
                // was already cleared.
                if (error.getCode() == 1004) {
                    loadFirstPage();
                } else {
                    showError("网络不给力，请稍候再试！");
                }
            }
            return;
        }

        ExamResultListRequest request = (ExamResultListRequest) task.getParser();
        TaskError errorCourse = request.getError();
        if (errorCourse != null) {
            Log.e("operaiton", errorCourse.toString());
            showError(errorCourse.getMessage());
        } else {
            items = request.results;
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // With 0 rows the empty hint shows; with 1 to 9 rows only pull-down stays on; with 10
            // or more, pull-up is enabled too. For example, exactly 10 rows enables both
            // directions, and the next pull-up asks for start 10.
            if (adapter.itemCount() == 0) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                showEmpty();
            } else if (adapter.itemCount() > 0 && adapter.itemCount() < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            pageIndex = 1;
        }
    }

}
