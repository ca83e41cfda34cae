/*
 * Lists the unit tests of one course in a paged pull-to-refresh list. onCreate reads the course
 * and class ids from the Intent, and initViews wires the adapter and listeners and then calls
 * loadFirstPage, which fetches the first pageSize lessons with a CourseLessonRequest. That result
 * goes to onRefreshResult, which replaces the list and picks the pull mode. loadMore asks for the
 * next slice, starting at the current item count, and onMoreResult appends it. Both loaders share
 * currentRequest, so only one request runs at a time, and both result handlers clear it first.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.http.RequestTask;
import app.http.TaskError;
import cn.dalvotro.business.parser.CourseLesson;
import cn.dalvotro.business.parser.CourseLessonRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CourseTestUnitItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程－－单元测试
 */
public class ActivityCourseTestUnit extends NgxBaseActivity
{
    private RelativeLayout backLayout;

    private PullToRefreshListView listView;

    int courseId;
    int classId;
    private HintView statusView;
    /**
     * Shared in-flight marker for loadFirstPage and loadMore; either one returns early while it is
     * set.
     */
    RequestTask currentRequest;
    private List<CourseLesson> units = new ArrayList<>();

    /**
     * Reset to 1 after a first-page load and raised by one for each non-empty extra page; request
     * offsets come from the adapter's item count, not from this field.
     */
    private int page = 1;
    private int pageSize = 10;

    UnitAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_test_unit);
        getWindow().setBackgroundDrawable(null);

        Intent intent = getIntent();
        courseId = intent.getIntExtra("courseId", 0);
        classId = intent.getIntExtra("classId", 0);
        initViews();

    }

    /**
     * Creates the hint view on first use and makes it the list's empty view, so later loading,
     * error and empty states all reuse it.
     */
    private HintView getStatusView()
    {
        if (statusView == null)
        {
            statusView = new HintView();
            View view = statusView.createView(getLayoutInflater());
            listView.setEmptyView(view);
            statusView.setRefreshListener(new UnitRefreshListener(this));
        }

        return statusView;
    }

    /**
     * 初始化UI
     */
    public void initViews()
    {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new TestUnitCloseListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.course_list);


        adapter = new UnitAdapter(this);


        listView.setAdapter(adapter);
        adapter.setItemEventListener(new TestUnitItemClickListener(this));
        listView.setOnRefreshListener(new TestUnitPullListener(this));

        // Starts the first load at once, which also shows the loading hint.
        loadFirstPage();

    }

    public class UnitAdapter extends FraListAdapter<CourseLesson>
    {

        public UnitAdapter(Context context)
        {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int viewType, ViewGroup parent)
        {
            return new CourseTestUnitItem();
        }
    }

    final void loadMore()
    {
        // Refuses to start while any request, first-page or more, is outstanding.
        if (currentRequest != null)
            return;

        CourseLessonRequest request = new CourseLessonRequest();
        request.courseId = courseId;
        // The offset is the number of rows already shown, e.g. after one full page start is 10;
        // end is always pageSize (10), whatever the offset.
        request.start = adapter.itemCount();
        request.end = pageSize;

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new UnitRequestCallback(this));
        task.run();
        currentRequest = task;
    }


    final void loadFirstPage()
    {
        if (currentRequest != null)
            return;

        CourseLessonRequest request = new CourseLessonRequest();
        request.courseId = courseId;
        // Always starts at offset 0, so the response is a fresh first page.
        request.start = 0;
        request.end = pageSize;

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new TestUnitCallback(this));
        task.run();
        currentRequest = task;
        showLoading();
    }


    void onRefreshResult(RequestTask task)
    {
        // Cleared first so the 1004 retry below can pass loadFirstPage's in-flight check.
        currentRequest = null;
        listView.onRefreshComplete();

        TaskError networkError = task.getError();
        if (networkError != null)
        {
            Log.e("op", networkError.toString());
            // Errors are shown only when the list is empty; otherwise the current rows stay and
            // the error is only logged.
            if (adapter.itemCount() == 0)
            {
                // 错误码1004时重新请求
                if (networkError.getCode() == 1004)
                {
                    loadFirstPage();
                }
                else
                    showMessage("网络不给力，请稍候再试！");
            }
            return;
        }

        CourseLessonRequest request = (CourseLessonRequest) task.getParser();
        TaskError parseError = request.getError();
        if (parseError != null)
        {
            Log.e("operaiton", parseError.toString());
            showMessage(parseError.getMessage());
            return;
        }

        // units now refers to the response list, which is handed to the adapter, so a refresh
        // drops any pages appended earlier.
        units = request.lessons;
        adapter.setItems(units);
        adapter.notifyDataSetChanged();

        // Fewer than 10 rows means a short page, so only pull-down refresh is allowed; 10 or more
        // sets BOTH so the list can also be pulled from its end. Example: 7 lessons give
        // PULL_FROM_START, 10 give BOTH.
        if (adapter.itemCount() == 0)
        {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            showEmpty();
        }
        else  if(adapter.itemCount() >0 && adapter.itemCount()<10)
        {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else
        {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        page = 1;
    }


    public void onMoreResult(RequestTask task)
    {
        currentRequest = null;
        listView.onRefreshComplete();

        TaskError networkError = task.getError();
        if (networkError != null)
        {
            Log.e("op", networkError.toString());
            // When rows are already shown, a load-more error leaves them in place and is only
            // logged; the 1004 retry applies only to an empty list and restarts from the first
            // page.
            if (adapter.itemCount() == 0)
            {
                // 错误码1004时重新请求
                if (networkError.getCode() == 1004)
                {
                    loadFirstPage();
                }
                else
                    showMessage("网络不给力，请稍候再试！");
            }
            return;
        }

        CourseLessonRequest request = (CourseLessonRequest) task.getParser();
        TaskError parseError = request.getError();
        if (parseError != null)
        {
            Log.e("operaiton", parseError.toString());
            showMessage(parseError.getMessage());
            return;
        }

        // A null or empty page ends paging: a toast is shown and pulling from the end is turned
        // off by switching to PULL_FROM_START.
        if (request.lessons != null && !request.lessons.isEmpty())
        {
            units = request.lessons;
            adapter.appendItems(units);
            adapter.notifyDataSetChanged();
            page++;
        }
        else
        {
            showToast("没有更多内容");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    private void showEmpty()
    {
        getStatusView().showCourseHint(R.drawable.no_list_course_data, "暂无单元测验试题", false);
    }

    public static void launch(Context hostContext, int courseId, int classId)
    {
        Intent intent = new Intent(hostContext, ActivityCourseTestUnit.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("classId", classId);
        hostContext.startActivity(intent);
    }

    private void showLoading()
    {
        getStatusView().showMessage("加载中，请稍候");
    }


    private void showMessage(String message)
    {
        getStatusView().showError(message);
    }


}
