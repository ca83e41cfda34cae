/*
 * Shows the graduation exam paper for one course and class, and how many attempts the student has
 * left. onCreate reads the course, class and paper ids and the course name from the launching
 * Intent. initViews then either shows the empty hint (paper id 0) or calls requestRecords, which
 * sends an ExamPaperRequest through a RequestTask. The result arrives in onRecordsResult, which
 * fills the single-row list, computes the remaining attempt count and writes the warning tips.
 * currentRequest keeps requests from overlapping, and the static courseName, remainingCount and
 * needsReload fields are reachable without an instance.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;
import cn.dalvotro.business.parser.ExamPaper;
import cn.dalvotro.business.parser.ExamPaperRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.TestGraduateViewHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseTestGraduate extends NgxBaseActivity
{
    private RelativeLayout backLayout;

    private PullToRefreshListView listView;
    private TextView tipsView;

    /**
     * Static so getCourseName can return it without an instance; each onCreate overwrites it with
     * the name from the latest launch.
     */
    private static String courseName;
    private int totalChances = 0;
    /**
     * Static and exposed through getRemainingCount; holds examMaxTimes minus studentExamTimes from
     * the last loaded paper, and keeps its previous value when a response carries no paper.
     */
    private static int remainingCount;
    private int examPaperId;
    int courseId;
    int classId;
    private HintView statusView;
    /**
     * Non-null while a request is in flight; requestRecords returns early while it is set, and
     * onRecordsResult clears it first so that a retry can start.
     */
    RequestTask currentRequest;
    private AccountManager userSession;

    /**
     * Holds at most one paper, because onRecordsResult clears it before adding the loaded one.
     */
    private List<ExamPaper> records = new ArrayList<ExamPaper>();


    GraduateAdapter adapter;
    /**
     * When true, onResume reloads the paper; onRecordsResult sets it back to false only after a
     * load that leaves at least one row in the list.
     */
    public static boolean needsReload;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_test_graduate);
        getWindow().setBackgroundDrawable(null);

        Intent intent = getIntent();
        courseId = intent.getIntExtra("courseId", 0);
        courseName = intent.getStringExtra("courseName");
        classId = intent.getIntExtra("classId", 0);
        examPaperId = intent.getIntExtra("examPaperId", 0);

        userSession = AccountManager.getInstance();

        initViews();

    }

    /**
     * Creates the hint view on first use and installs it as the list's empty view, so every later
     * status call reuses one view and the retry listener is attached only once.
     */
    private HintView getStatusView()
    {
        if (statusView == null)
        {
            statusView = new HintView();
            View view = statusView.createView(getLayoutInflater());
            listView.setEmptyView(view);
            statusView.setRefreshListener(new TestGraduateRefreshListener(this));
        }

        return statusView;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A paper id of 0 means there is nothing to load, so the flag alone does not start a
        // request.
        if (needsReload && examPaperId != 0)
            requestRecords();
    }

    public static int getRemainingCount()
    {
        return remainingCount;
    }

    public static String getCourseName()
    {
        return courseName;
    }

    /**
     * 初始化UI
     */
    public void initViews()
    {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new TestGraduateCloseListener(this));

        tipsView = (TextView) findViewById(R.id.tips);

        listView = (PullToRefreshListView) findViewById(R.id.course_list);

        adapter = new GraduateAdapter(this);


        listView.setAdapter(adapter);
        adapter.setItemEventListener(new TestGraduateItemClickListener(this));
        listView.setOnRefreshListener(new TestGraduatePullListener(this));

        // With no paper id the network is skipped: the empty hint is shown and the tips line is
        // hidden.
        if (examPaperId==0)
        {
            tipsView.setVisibility(View.GONE);
            this.showEmpty();
        }
        else
            requestRecords();
    }

    public class GraduateAdapter extends FraListAdapter<ExamPaper>
    {

        public GraduateAdapter(Context context)
        {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int viewType, ViewGroup parent)
        {
            return new TestGraduateViewHolder();
        }
    }


    final void requestRecords()
    {
        // Drops the call while a request is outstanding, so pull-to-refresh, retry and onResume
        // cannot stack requests.
        if (currentRequest != null)
            return;

        ExamPaperRequest request = new ExamPaperRequest();
        request.courseId = courseId;
        request.classId = classId;
        request.examPaperId = examPaperId;
        // getUid is parsed as a decimal integer; a uid that is not numeric makes parseInt throw
        // NumberFormatException.
        request.userId = Integer.parseInt(userSession.getUid());

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new TestGraduateLoadCallback(this));
        task.run();
        currentRequest = task;
        showLoading();
    }


    private void showEmpty()
    {
        getStatusView().showCourseHint(R.drawable.no_list_course_data, "暂无试题", false);
    }

    public static void launch(Context hostContext, int courseId, int classId, String courseName, int examPaperId)
    {
        Intent intent = new Intent(hostContext, ActivityCourseTestGraduate.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("classId", classId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("examPaperId", examPaperId);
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

    void onRecordsResult(RequestTask task)
    {
        // Cleared before anything else so that the 1004 retry below passes requestRecords'
        // in-flight check.
        currentRequest = null;
        listView.onRefreshComplete();

        TaskError networkError = task.getError();
        if (networkError != null)
        {
            Log.e("op", networkError.getMessage());
            // Errors are surfaced only when the list is empty; when rows are already shown, the
            // old data stays and the error is only logged.
            if (adapter.itemCount() == 0)
            {
                // 错误码1004时重新请求
                if (networkError.getCode() == 1004)
                {
                    requestRecords();
                }
                else  {
                    showMessage("网络不给力，请稍候再试！");
                    tipsView.setVisibility(View.GONE);
                }

            }
            return;
        }

        // getParser() returns the parser set at setParser, so the cast matches the ExamPaperRequest
        // built in requestRecords.
        ExamPaperRequest request = (ExamPaperRequest) task.getParser();
        TaskError parseError = request.getError();
        if (parseError != null)
        {
            Log.e("operaiton", parseError.getMessage());
            showMessage(parseError.getMessage());
            tipsView.setVisibility(View.GONE);
            return;
        }


        // Without a paper, the previous records and counts are kept and bound again below.
        // Example: examMaxTimes 3 and studentExamTimes 1 give totalChances 3 and remainingCount 2.
        if (request.paperData != null)
        {
            records.clear();
            records.add(request.paperData);
            totalChances = request.paperData.examMaxTimes;
            remainingCount = totalChances - request.paperData.studentExamTimes;
        }
        adapter.setItems(records);
        adapter.notifyDataSetChanged();

        // Each branch sets PULL_FROM_START, so only pull-down refresh is offered; the non-empty
        // branches insert totalChances and remainingCount into the tips line as red HTML text.
        if (adapter.itemCount() == 0)
        {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            tipsView.setVisibility(View.GONE);
            showEmpty();
            return;
        }
        else if(adapter.itemCount() > 0 && adapter.itemCount() < 10)
        {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(Html.fromHtml("注意：当前课程的结业考试共有<font  color=\"red\">" + totalChances + "</font>次考试机会，" + totalChances + "</font>次考试后，将不可以继续参加考试，最终的考核结果将以最优的一次成绩录入；您还有<font  color=\"red\">" + remainingCount + "</font>次考试机会！"));
        }
        else
        {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(Html.fromHtml("注意：当前课程的结业考试共有<font  color=\"red\">" + totalChances + "</font>次考试机会，" + totalChances + "</font>次考试后，将不可以继续参加考试，最终的考核结果将以最优的一次成绩录入；您还有<font  color=\"red\">" + remainingCount + "</font>次考试机会！"));
        }

        // Reached only when at least one row is shown; the empty case returns earlier and leaves
        // needsReload unchanged.
        needsReload = false;
    }


}
