/*
 * Shows the signed-in user's learning records as a paged pull-to-refresh list. initViews wires the
 * adapter and listeners and calls loadFirstPage, which sends a LearnRecordRequest for page 1 of 10
 * keyed by the user's mobile number. onRefreshResult replaces the list and picks the pull mode.
 * loadMore requests page + 1, and onMoreResult appends non-empty pages and advances page. The two
 * loaders share currentRequest to block overlapping requests, and every result handler clears it
 * before anything else.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;
import cn.dalvotro.business.parser.Lesson;
import cn.dalvotro.business.parser.LearnRecordRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.MyCourseView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class ActivityMyCourse extends NgxBaseActivity
{
    private RelativeLayout backLayout;
    PullToRefreshListView listView;
    private Task task = null;
    private LayoutInflater inflater;

    private List<Lesson> courseItems = new ArrayList<>();
    private List<Lesson> courses;

    private HintView statusView;
    /**
     * Non-null while a request runs; loadFirstPage and loadMore both return early while it is set.
     */
    RequestTask currentRequest;

    CourseAdapter adapter;
    /**
     * Number of the last page loaded: 0 before any load, set to 1 by onRefreshResult, and raised
     * by one for each appended page.
     */
    private int page = 0;
    /**
     * Used only as the threshold for the pull mode; both requests set a count of 10 directly.
     */
    int pageSize = 10;

    private AccountManager userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_course);
        getWindow().setBackgroundDrawable(null);

        userSession = AccountManager.getInstance();

        initViews();
    }

    /**
     * Creates the hint view on first use and makes it the list's empty view; the retry listener is
     * attached only once.
     */
    private HintView getStatusView()
    {
        if (statusView == null)
        {
            statusView = new HintView();
            View view = statusView.createView(getLayoutInflater());
            listView.setEmptyView(view);
            statusView.setRefreshListener(new MyCourseRetryListener(this));
        }

        return statusView;
    }

    /**
     * 初始化UI
     */
    public void initViews()
    {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);

        listView = (PullToRefreshListView) findViewById(R.id.course_list);

        adapter = new CourseAdapter(this);

        listView.setAdapter(adapter);

        backLayout.setOnClickListener(new MyCourseBackClickListener(this));

        adapter.setItemEventListener(new MyCourseItemClickListener(this));

        listView.setOnRefreshListener(new MyCoursePullListener(this));

        loadFirstPage();

    }

    public class CourseAdapter extends FraListAdapter<Lesson>
    {
        public CourseAdapter(Context context)
        {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int viewType, ViewGroup parent)
        {
            return new MyCourseView();
        }
    }

    final void loadMore()
    {
        if (currentRequest != null)
            return;

        LearnRecordRequest request = new LearnRecordRequest();
        request.userMobile = userSession.getUserMobile();
        // Example: after the first page, page is 1, so this asks for page 2; success raises page
        // to 2 and the next call asks for page 3.
        request.pageIndex = page+1;
        request.count = 10;

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new MyCourseRefreshCallback(this));
        task.run();
        currentRequest = task;
    }

    final void loadFirstPage()
    {
        if (currentRequest != null)
            return;

        LearnRecordRequest request = new LearnRecordRequest();
        request.userMobile = userSession.getUserMobile();
        // Always page 1; page itself is set to 1 only when the result arrives.
        request.pageIndex = 1;
        request.count = 10;

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new MyCourseLoadCallback(this));
        task.run();
        currentRequest = task;
        showLoading();
    }

    public void onMoreResult(RequestTask task)
    {
        currentRequest = null;
        listView.onRefreshComplete();

        TaskError networkError = task.getError();
        if (networkError != null)
        {
            Log.e("op", networkError.toString());
            // Errors are shown only when the list is empty; with rows present they are only logged
            // and the rows stay.
            if (adapter.itemCount() == 0)
            {
                // 错误码1004时重新请求
                if (networkError.getCode() == 1004)
                {
                    loadFirstPage();
                }
                else
                    showNetworkError();
            }
            return;
        }

        LearnRecordRequest request = (LearnRecordRequest) task.getParser();
        TaskError parseError = request.getError();
        // Parse errors show the same network message, not the parser's own message.
        if (parseError != null)
        {
            Log.e("operaiton", parseError.toString());
            showNetworkError();
            return;
        }

        // A null or empty page ends paging: a toast is shown and pulling from the end is turned
        // off.
        if (request.records != null && !request.records.isEmpty())
        {
            courseItems = request.records;
            adapter.appendItems(courseItems);
            adapter.notifyDataSetChanged();
            page++;
        }
        else
        {
            showToast("没有更多内容");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    final void onRefreshResult(RequestTask task)
    {
        currentRequest = null;
        listView.onRefreshComplete();

        TaskError networkError = task.getError();
        if (networkError != null)
        {
            Log.e("op", networkError.toString());
            if (adapter.itemCount() == 0)
            {
                // 错误码1004时重新请求
                if (networkError.getCode() == 1004)
                {
                    loadFirstPage();
                }
                else
                    showNetworkError();
            }
            return;
        }

        LearnRecordRequest request = (LearnRecordRequest) task.getParser();
        TaskError parseError = request.getError();
        if (parseError != null)
        {
            Log.e("operaiton", parseError.toString());
            showNetworkError();
            return;
        }

        // Replaces any pages that were appended before.
        courseItems = request.records;
        adapter.setItems(courseItems);
        adapter.notifyDataSetChanged();

        // Example: 4 records give PULL_FROM_START, while 10 (pageSize) or more give BOTH, which
        // allows the list to be pulled from its end as well.
        if (adapter.itemCount() == 0)
        {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            showEmpty();
            return;
        }
        else  if(adapter.itemCount() >0 && adapter.itemCount()<pageSize)
        {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else
        {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Reset so that the next loadMore asks for page 2.
        page = 1;
    }


    private void showEmpty()
    {
        // An empty list shows the hint view's retry state rather than a text message.
        getStatusView().showRetryState();
    }

    private void showNetworkError()
    {
        getStatusView().showError("网络不给力，请稍候再试！");
    }

    private void showLoading()
    {
        getStatusView().showMessage("加载中，请稍候");
    }
}
