/*
 * Shows the current account's course list in a pull-to-refresh list, loading it page by page
 * through a LearningListRequest run by a RequestTask. refresh fetches from offset 0 and
 * onRefreshFinished replaces the adapter's rows; loadMore fetches from the current row count and
 * onRequestFinished appends. The field request holds the task in flight: both loaders return early
 * while it is set, and both finish handlers clear it first. Loading, empty and error messages go
 * through a HintView that is built on first use, serves as the list's empty view and has its retry
 * hook wired back to this activity.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;

import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.business.parser.LearningListRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CourseMyItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyCourseNew extends NgxBaseActivity {
    private RelativeLayout backLayout;
    private PullToRefreshListView refreshListView;

    MyCourseAdapter adapter;
    private HintView statusView;
    /**
     * Reassigned to the latest response's learningItems in both finish handlers, so after a
     * load-more it holds only that last page.
     */
    private List<ClassInfo> courses = new ArrayList<ClassInfo>();
    RequestTask request;

    private AccountManager dataManager;

    private int page = 1;
    /**
     * Page size sent with each request, and the row threshold for offering pull-up after a
     * first-page load.
     */
    private int pageSize = 10;
    public static void setClickListener(View.OnClickListener clickListener){

    }
    final void refresh(){
        // Only one request at a time: a pull or retry while a task is in flight is ignored.
        if(request != null){
            return;
        }

        LearningListRequest request = new LearningListRequest();
        // A uid that does not parse as an int makes Integer.parseInt throw NumberFormatException
        // before any task is created.
        request.userId = Integer.parseInt(dataManager.getUid());
        request.start = 0;
        // The first page always starts at offset 0, so a pull-down reload drops rows that were
        // paged in earlier once the result replaces them.
        request.end = pageSize;
        final RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new MyCourseReviewCallback (this));
        task.run();
        // The local LearningListRequest shadows the field, hence this.request to record the task
        // as in flight.
        this.request = task;
        showLoading();
    }
    final void loadMore(){
        if(request != null){
            return;
        }

        LearningListRequest request = new LearningListRequest();
        request.userId = Integer.parseInt(dataManager.getUid());
        // Offset is the number of rows already shown: with 10 rows loaded, the request goes out
        // with start 10 and end 10.
        request.start = adapter.itemCount();
        request.end = pageSize;
        final RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new MyCourseNewLoadCallback (this));
        task.run();
        this.request = task;
    }
    final void onRefreshFinished(RequestTask requestTask) {
            // Cleared before anything else so the retry below, and any later pull, get past the
            // in-flight guard.
            request = null;
            // Stops the pull spinner whether the load succeeded or failed.
            refreshListView.onRefreshComplete();
            TaskError error = requestTask.getError();
            if (error != null) {
                Log.e("op", error.toString());

                // Task errors reach the hint only when the list is empty; otherwise existing rows
                // stay and the error is only logged.
                if(adapter.itemCount() == 0){
                    // Show error info.
                    if(error.getCode() == 1004){
                        // Error code 1004 on an empty list starts a new refresh instead of showing
                        // the error hint, and does so again each time 1004 comes back.
                        refresh();
                        return ;
                    }
                    showNetworkError();
                }
                return;
            }
            LearningListRequest parser = ( LearningListRequest)requestTask.getParser();
            TaskError error2 = parser.getError();
            // Errors reported by the parser show the network-error hint even when rows are already
            // listed.
            if (error2 != null) {
                Log.e("operaiton", error2.toString());
                showNetworkError();
                return;
            }
        courses = parser.learningItems;
            // Replaces rather than appends, since this handler takes the offset-0 result.
            adapter.setItems(courses);
            adapter.notifyDataSetChanged();
        // Pull mode follows the row count, with pageSize 10: 0 rows gives pull-down only plus the
        // no-data hint, 7 rows gives pull-down only, and 10 rows gives BOTH so pull-up is allowed
        // too.
        if(adapter.itemCount() == 0){
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            showNoData();
        }else {
            if(adapter.itemCount() > 0 && adapter.itemCount() < pageSize){
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        }
        page = 1;
    }
    private void showNoData(){
        getStatusView().showCourseHint(R.drawable.no_list_course_data, "暂无我的课程信息", false);
    }
    private void showNetworkError(){
        getStatusView().showError("网络不给力，请稍候再试！");
    }
    private void showLoading(){
        getStatusView().showMessage("加载中，请稍候");
    }
    /**
     * Handles a result from loadMore: task and parser errors are treated as in onRefreshFinished,
     * but data is appended instead of replacing the rows.
     */
    public void onRequestFinished(RequestTask requestTask) {

        request = null;
        refreshListView.onRefreshComplete();
        if (requestTask.getError() != null) {
            Log.e("op", requestTask.getError().toString());
            if(adapter.itemCount() == 0){
                // Show error info.
                if(requestTask.getError().getCode() == 1004){
                    refresh();
                    return ;
                }
                showNetworkError();
            }

            return;
        }
        LearningListRequest parser = ( LearningListRequest)requestTask.getParser();
        TaskError error = parser.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showNetworkError();
            return;
        }
        // An empty or null page ends paging: a toast is shown and pull-up is turned off, leaving
        // the existing rows as they are.
        if (parser.learningItems == null || parser.learningItems.isEmpty()) {
            showToast("没有更多内容");
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        courses = parser.learningItems;
        // Appends after the rows already shown, so the next loadMore offset grows by this page's
        // size, e.g. 10 + 10 = 20.
        adapter.appendItems(parser.learningItems);
        adapter.notifyDataSetChanged();
        page++;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_my_new);
        // Drops the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        dataManager = AccountManager.getInstance();
        // dataManager must be set before initViews, because initViews ends in refresh, which reads
        // the uid.
        initViews();
    }

    /**
     * Built on first use, normally by the showLoading in the first refresh; as the list's empty
     * view it is visible only while the adapter has no rows.
     */
    private HintView getStatusView() {
        if (statusView == null) {
            statusView = new HintView();
            View layout = statusView.createView(getLayoutInflater());
            refreshListView.setEmptyView(layout);
            statusView.setRefreshListener(new MyCourseRefreshListener (this));
        }
        return statusView;
    }
    /**
     * Opens this screen with no extras; everything it shows is fetched using the account uid.
     */
    public static void start(Context ctx){
        Intent intent = new Intent(ctx, ActivityMyCourseNew.class);
        ctx.startActivity(intent);
    }
    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new MyCourseNewBackClickListener (this));
        refreshListView = (PullToRefreshListView) findViewById(R.id.course_list);
        adapter = new MyCourseAdapter(this);
        refreshListView.setAdapter(adapter);
        adapter.setItemEventListener(new MyCourseNewItemClickListener (this));
        // Set a listener to be invoked when the list should be refreshed.
        refreshListView.setOnRefreshListener(new MyCoursePullRefreshListener (this));
        // Called last, once the list, adapter and listeners exist: showLoading reaches
        // refreshListView through getStatusView, and the finish handlers use both the list and the
        // adapter.
        refresh();
    }
    /**
     * Adapter for the course rows; each row, whatever its view type, is a CourseMyItem.
     */
    public class MyCourseAdapter extends FraListAdapter<ClassInfo> {
        public MyCourseAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int type, ViewGroup parent) {
            return new CourseMyItem();
        }
    }

}
