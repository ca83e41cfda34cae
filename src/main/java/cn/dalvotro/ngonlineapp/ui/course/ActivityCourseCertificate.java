/*
 * Lists the current user's course certificates in a pull-to-refresh list, paging with
 * CertificateListRequest calls keyed by the account uid. loadFirstPage asks from offset 0 with a
 * CertificateResultCallback, and loadMore asks from the adapter's item count with a
 * CertificateResultDirectCallback. onRefreshResult replaces the adapter contents and sets the pull
 * mode from the count, while onLoadMoreResult appends. Both loaders share pendingRequest, so only
 * one list request runs at a time. Loading, empty and error states all go to one lazily created
 * HintView that serves as the list's empty view.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dalvotro.business.parser.CertificateListRequest;
import cn.dalvotro.business.parser.CourseCertificate;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CertificateView;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;

public class ActivityCourseCertificate extends NgxBaseActivity {
    private RelativeLayout backLayout;
    private PullToRefreshListView listView;
    private HintView statusView;
    CertificateAdapter adapter;
    /**
     * Holds only the last page or refresh result, not the full list; the adapter keeps the
     * accumulated items.
     */
    private List<CourseCertificate> certificates = new ArrayList<>();
    /**
     * Set to 1 after a successful refresh and incremented by each non-empty append.
     */
    private int page = 0;
    /**
     * Sent as parser.end in both loaders, and used by onRefreshResult to judge whether another
     * page may exist.
     */
    private int pageSize = 10;

    private AccountManager userManager;
    /**
     * Non-null while a list request runs; both loaders return early while it is set, and both
     * result handlers clear it.
     */
    RequestTask pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_certificate);
        getWindow().setBackgroundDrawable(null);
        userManager = AccountManager.getInstance();
        initViews();
    }

    /**
     * Built on first use, registered as the list's empty view and given a
     * CertificateRefreshListener; later calls return the same instance.
     */
    private HintView getStatusView() {
        if (statusView == null) {
            statusView = new HintView();
            View statusParentView = statusView.createView(getLayoutInflater());
            listView.setEmptyView(statusParentView);
            statusView.setRefreshListener(new CertificateRefreshListener(this));
        }
        return statusView;
    }

    /**
     * No new-task flag is added, so callers should pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityCourseCertificate.class);
        context.startActivity(intent);
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new CertificateBackListener(this));

        // 下拉控件
        listView = (PullToRefreshListView) findViewById(R.id.course_certificate_list);
        adapter = new CertificateAdapter(this);
        listView.setAdapter(adapter);

        adapter.setItemEventListener(new CertificateItemListener(this));
        listView.setOnRefreshListener(new CertificatePullRefreshListener(this));

        // 加载第一页数据
        loadFirstPage();
    }

    final void loadMore() {
        if (pendingRequest != null) {
            return;
        }

        // 请求后台数据
        CertificateListRequest parser = new CertificateListRequest();
        // The offset is the number of items already shown; for example, with 10 items loaded the
        // request is start 10 with end 10, the pageSize.
        int currentPage = adapter.itemCount();
        parser.start = currentPage;
        parser.end = pageSize;
        // parseInt throws for a null or non-numeric uid before the request starts.
        parser.userId = Integer.parseInt(userManager.getUid());

        RequestTask listRequest = new RequestTask();
        listRequest.setParser(parser);
        listRequest.setListener(new CertificateResultDirectCallback(this));
        listRequest.run();
        // Unlike loadFirstPage, this does not put a loading message in the hint view.
        pendingRequest = listRequest;
    }

    final void loadFirstPage() {
        if (pendingRequest != null) {
            return;
        }

        // 请求后台数据
        CertificateListRequest parser = new CertificateListRequest();
        parser.start = 0;
        parser.end = pageSize;
        parser.userId = Integer.parseInt(userManager.getUid());

        RequestTask listRequest = new RequestTask();
        listRequest.setParser(parser);
        listRequest.setListener(new CertificateResultCallback(this));
        listRequest.run();
        pendingRequest = listRequest;
        // The loading message replaces any earlier error or empty hint in the shared hint view.
        showLoadingState();
    }

    /**
     * Adapter for certificate rows; createViewHolder returns a fresh CertificateView for every
     * view type.
     */
    public class CertificateAdapter extends FraListAdapter<CourseCertificate> {
        public CertificateAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int viewType, ViewGroup parent) {
            return new CertificateView();
        }
    }

    public  void onLoadMoreResult(RequestTask listRequest) {
        // The in-flight marker and the pull indicator are reset before any early return, so a
        // later pull can start a new request.
        pendingRequest = null;
        listView.onRefreshComplete();
        // A transport error is reported only when the list is empty, and with items shown it is
        // silent; on an empty list, code 1004 restarts from the first page instead of showing a
        // message.
        if (listRequest.getError() != null) {
            Log.e("op", listRequest.getError().toString());
            if (adapter.itemCount() == 0) {
                if (listRequest.getError().getCode() == 1004) {
                    loadFirstPage();
                    return;
                }
                showStatusMessage("网络不给力，请稍候再试！");
            }
            return;
        }

        CertificateListRequest entityParser = (CertificateListRequest) listRequest.getParser();
        TaskError parserError = entityParser.getError();
        // An error inside the parsed response goes to the hint view whatever the item count.
        if (parserError != null) {
            Log.e("operaiton", parserError.toString());
            showStatusMessage(parserError.getMessage());
            return;
        }

        List<CourseCertificate> courseCertificateList = entityParser.certificates;
        // A null or empty page is taken as the end of the list, so only pull-down stays enabled
        // and pull-up loading stops.
        if (courseCertificateList == null || courseCertificateList.isEmpty()) {
            showToast("没有更多内容");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 只能下拉刷新
            return;
        }

        // A non-empty page is appended to the adapter, so the earlier items remain.
        certificates = entityParser.certificates;
        adapter.appendItems(certificates); // 合并集合
        adapter.notifyDataSetChanged();
        page++;
    }

    /**
     * Handles a first-page result with the same error branches as onLoadMoreResult, but a success
     * replaces all items and picks the pull mode.
     */
    void onRefreshResult(RequestTask listRequest) {
        pendingRequest = null;
        listView.onRefreshComplete();
        TaskError parserError = listRequest.getError();
        if (parserError != null) {
            Log.e("op", parserError.toString());
        }
        /* 以上将上拉下拉头部关闭 */
        if (parserError != null) {
            if (adapter.itemCount() == 0) {
                if (parserError.getCode() == 1004) {
                    loadFirstPage();
                    return;
                }
                showStatusMessage("网络不给力，请稍候再试！");
            }
            return;
        }

        CertificateListRequest entityParser = (CertificateListRequest) listRequest.getParser();
        TaskError entityError = entityParser.getError();
        if (entityError != null) {
            Log.e("operaiton", entityError.toString());
            showStatusMessage(entityError.getMessage());
            return;
        }

        certificates = entityParser.certificates;
        // setItems replaces the contents, so a refresh drops any pages appended earlier.
        adapter.setItems(certificates);
        adapter.notifyDataSetChanged();
        // With pageSize 10: 0 items shows the empty hint and allows only pull-down; 1 to 9 items
        // means no further page, so only pull-down; 10 items enables pull-up for loadMore as well.
        if (adapter.itemCount() == 0) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 只能下拉刷新
            showEmptyState();
        } else if (adapter.itemCount() > 0 && adapter.itemCount() < pageSize) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 只能下拉刷新
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH); // 能上拉下拉
        }
        page = 1;
    }

    /**
     * Each state helper reuses the one hint view, so every new message replaces the previous one.
     */
    private void showStatusMessage(String errorMsg) {
        HintView hintView = getStatusView();
        hintView.showError(errorMsg);
    }

    private void showEmptyState() {
        HintView hintView = getStatusView();
        hintView.showCourseHint(R.drawable.no_list_course_data, "暂无我的证书信息",
                false);
    }

    private void showLoadingState() {
        HintView hintView = getStatusView();
        hintView.showMessage("加载中，请稍候");
    }
}
