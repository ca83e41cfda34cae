/*
 * Lists the user's exam records in a pull-to-refresh list, ten at a time. loadFirstPage and
 * loadMore each build an ExamRecordListRequest for the account's uid and run it; requestTask holds
 * the single request in flight, and both methods return early while it is set. onRefreshResult
 * replaces the adapter's rows and chooses the pull mode from the row count, while onLoadMoreResult
 * appends a page. A HintView built on first use serves as the list's empty view for the loading,
 * empty and error states.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dalvotro.business.parser.ExamRecordListRequest;
import cn.dalvotro.business.parser.StudentExamRecord;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CourseExamRecordItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseExamRecord extends NgxBaseActivity {

    private RelativeLayout backLayout;
    private PullToRefreshListView listView;
    private ExamRecordAdapter adapter;

    private HintView statusView;

    /**
     * Holds only the latest page received; the rows built up so far live in the adapter.
     */
    private List<StudentExamRecord> items = new ArrayList<>();

    private AccountManager userInfo;

    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Non-null while a request runs; both result handlers clear it first, so a retry they start is
     * not refused.
     */
    RequestTask requestTask;

    /**
     * Built on first use and set as the list's empty view, so its messages show only while the
     * adapter has no rows.
     */
    private HintView getStatusView() {
        if (statusView == null) {
            statusView = new HintView();
            View view = statusView.createView(getLayoutInflater());
            listView.setEmptyView(view);
            statusView.setRefreshListener(new ExamRecordSwipeRefreshListener(this));
        }
        return statusView;
    }

    /**
     * The offset is the number of rows already shown, so with 10 rows loaded the request asks for
     * start 10 and end 10. getUid must return a decimal integer string, or parseInt throws.
     */
    final void loadMore() {
        if (requestTask != null) {
            return;
        }
        ExamRecordListRequest request = new ExamRecordListRequest();

        request.userId = Integer.parseInt(userInfo.getUid());
        request.start = adapter.itemCount();
        request.end = pageSize;

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new ExamRecordRequestCallback(this));
        task.run();
        requestTask = task;
    }

    /**
     * Always starts at offset 0, and its result replaces the list instead of adding to it.
     */
    final void loadFirstPage() {
        if (requestTask != null) {
            return;
        }
        ExamRecordListRequest request = new ExamRecordListRequest();

        request.userId = Integer.parseInt(userInfo.getUid());
        request.start = 0;
        request.end = pageSize;

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new ExamRecordLoadCallback(this));
        task.run();
        requestTask = task;

        // The loading hint lives in the empty view, so it is visible only while the list is empty.
        showLoading();
    }

    private void showEmpty() {
        getStatusView().showCourseHint(R.drawable.no_list_course_data, "暂无考试记录信息", false);
    }

    private void showLoading() {
        getStatusView().showMessage("加载中，请稍候");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_record);
        getWindow().setBackgroundDrawable(null);

        userInfo = AccountManager.getInstance();
        initViews();
    }

    /**
     * Every row uses a CourseExamRecordItem view; the view type is ignored.
     */
    public class ExamRecordAdapter extends FraListAdapter<StudentExamRecord> {

        public ExamRecordAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int type, ViewGroup parent) {
            return new CourseExamRecordItem();
        }
    }

    private void showError(String message) {
        getStatusView().showError(message);
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new ExamRecordBackListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.list);
        adapter = new ExamRecordAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new ExamRecordPullListener(this));

        // Last step, because loadFirstPage and its callback need the list and the adapter to
        // exist.
        loadFirstPage();
    }

    void onRefreshResult(RequestTask task) {
        requestTask = null;
        // Stops the pull indicator before any branch returns.
        listView.onRefreshComplete();

        TaskError error = task.getError();
        if (error != null) {
            Log.e("op", error.toString());
            // An error changes the screen only when no rows are listed; otherwise the old rows
            // stay. Code 1004 retries the first page at once instead of showing the network
            // message.
            if (adapter.itemCount() == 0) {
                if (error.getCode() == 1004) {
                    loadFirstPage();
                } else {
                    showError("网络不给力，请稍候再试！");
                }
            }
            return;
        }

        ExamRecordListRequest request = (ExamRecordListRequest) task.getParser();
        TaskError errorCourse = request.getError();
        if (errorCourse != null) {
            Log.e("operaiton", errorCourse.toString());
            showError(errorCourse.getMessage());
        } else {
            items = request.records;
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // With 0 rows the empty hint shows; with 1 to 9 rows, less than a full page of 10,
            // pull-up loading is turned off; with 10 or more, both directions are enabled. For
            // example, 7 rows leaves pull-down refresh only.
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

    public void onLoadMoreResult(RequestTask task) {
        requestTask = null;
        listView.onRefreshComplete();

        if (task.getError() != null) {
            Log.e("op", task.getError().toString());
            if (adapter.itemCount() == 0) {
                if (task.getError().getCode() == 1004) {
                    loadFirstPage();
                } else {
                    showError("网络不给力，请稍候再试！");
                }
            }
            return;
        }

        ExamRecordListRequest request = (ExamRecordListRequest) task.getParser();
        TaskError error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showError(error.getMessage());
            return;
        }

        // A missing or empty page ends paging: the user gets a toast, and pull-up stays off until
        // a refresh returns a full page.
        if (request.records == null || request.records.isEmpty()) {
            showToast("没有更多内容");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            items = request.records;
            adapter.appendItems(items);
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

}
