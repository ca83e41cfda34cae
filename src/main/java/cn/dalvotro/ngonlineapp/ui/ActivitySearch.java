/*
 * Runs a keyword search screen and opens a result's detail. startSearch fetches page 1 behind a
 * progress dialog that cannot be cancelled, and onRefreshResult replaces the list with the
 * results. loadNextPage asks for the page after `page`, and onLoadMoreResult appends what comes
 * back. requestDetail loads one item, and onDetailResult opens it through ContentLauncher. The
 * three request methods share `currentTask` as a one-at-a-time guard, and `progressDialog` is
 * shared by the search and detail paths.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.chapter.load.ContentSearchLoader;
import app.chapter.load.ContentLoadTask;
import app.http.Task;

import cn.dalvotro.business.parser.ContentBanner;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.SearchSuggestionItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ActivitySearch extends NgxBaseActivity {
    private View backView;
    private TextView searchButton;
    private PullToRefreshListView contentList;
    private HintView emptyView;

    /**
     * Single-request guard: loadNextPage, startSearch and requestDetail return at once while this
     * is non-null. onStop and onRefreshResult set it back to null.
     */
    Task currentTask = null;
    EditText searchKeyInput;
    SearchAdapter adapter;

    /**
     * Starts at 10, so the measuring branch in computePageSize runs only if this is first set to
     * 0.
     */
    private int pageSize = 10;

    /**
     * Number of the last page shown. It is reset to 1 after a successful first-page result and
     * raised by one after each non-empty page is appended.
     */
    private int page = 1;


    private void showEmptyMessage() {
        getEmptyView().showEmptyMessage("没有搜索到任何信息！");
    }

    private void showNetworkErrorMessage() {
        getEmptyView().showError("网络不给力，请稍候再试！");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        Window win = getWindow();
        // Asks for the soft keyboard to be shown when the window opens, so the user can type
        // keywords right away.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        NGApplication.setCurrentContext(this);
        getWindow().setBackgroundDrawable(null);

        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending request and clears the guard, so a new search or page can start when
        // the activity comes back.
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open search or detail dialog so it does not outlive the activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Makes the page size twice the number of 60 dp rows that fit in the list, with a floor of 10.
     * Example: a 1200 px list at density 2 is 600 dp, which gives 10 rows, so pageSize becomes 20.
     */
    private int computePageSize() {
        if (pageSize == 0) {
            WindowManager wm = this.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            pageSize = (int)((contentList.getHeight()/displayMetrics.density/60) * 2);
            if (pageSize < 10) {
                pageSize = 10;
            }
        }
        return pageSize;
    }

    private void initViews() {
        backView = findViewById(R.id.layout_back);
        searchKeyInput = (EditText) findViewById(R.id.edit_key);
        searchButton =  (TextView) findViewById(R.id.search_btn);
        backView.setOnClickListener(new SearchCloseClickListener(this));
        searchButton.setOnClickListener(new SearchSubmitClickListener(this));
        contentList = (PullToRefreshListView) findViewById(R.id.content_list);
        adapter = new SearchAdapter(this);
        contentList.setAdapter(adapter);
        adapter.setItemEventListener(new SearchItemClickListener(this));
        contentList.setOnRefreshListener(new SearchListRefreshListener(this));
        searchKeyInput.setOnKeyListener(new SearchKeyListener(this));
    }


    /**
     * Uses the current input text and pageSize, and asks for the page after `page` (page 1 gives
     * pageNum 2). run() is called before the guard is set.
     */
    final void loadNextPage() {
        if (currentTask != null ) {
            return;
        }
        ContentSearchLoader searchRequest = new ContentSearchLoader();
        searchRequest.keywords = searchKeyInput.getText().toString();
        searchRequest.pageNum = page + 1;
        searchRequest.pageSize = pageSize;
        searchRequest.setListener(new SearchRequestCallback(this));
        searchRequest.run();
        currentTask = searchRequest;
    }


    ProgressDialog progressDialog;




    /**
     * Always asks for pageNum 1. The dialog cannot be cancelled, so the user waits for the
     * result.
     */
    final void startSearch() {
        if (currentTask != null ) {
            return;
        }


        ContentSearchLoader searchRequest = new ContentSearchLoader();
        searchRequest.keywords = searchKeyInput.getText().toString();
        searchRequest.pageNum = 1;
        searchRequest.pageSize = pageSize;
        searchRequest.setListener(new SearchDialogRequestCallback(this));
        searchRequest.run();
        currentTask = searchRequest;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new SearchDismissListener2(this));
        progressDialog.setMessage("搜索中...");
        progressDialog.show();
}


    /**
     * Handles a first-page result: dismisses the dialog, clears the guard and ends the refresh
     * animation. On error, items already listed are kept and only a toast is shown. The
     * network-error hint appears only when the list is empty.
     */
    public void onRefreshResult(ContentSearchLoader request) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        currentTask = null;
        contentList.onRefreshComplete();
        if (request.getError() != null) {
            Log.e("operaiton", request.getError().toString());
            Toast toast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // With nothing listed, pull-from-end is turned off, so only a fresh pull from the
            // start can retry.
            if (adapter.getCount() == 0) {
                showNetworkErrorMessage();
                contentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            return;
        }
        adapter.setItems(request.results);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() == 0) {
            Toast toast = Toast.makeText(this, "没有搜索到内容",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            showEmptyMessage();
            contentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Fewer items than one page means no later page is expected. With pageSize 10, 7 items
            // give PULL_FROM_START, while 10 items give BOTH and allow loading more.
            return;
        } else if (adapter.itemCount() > 0 && adapter.itemCount() < pageSize)
        {
            contentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else
        {
            contentList.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Resetting to 1 makes the next loadNextPage ask for page 2.
        page = 1;
    }




    /**
     * Handles a next-page result. On error, the error text is shown in a toast and neither the
     * list nor `page` changes. A null or empty page turns off pull-from-end. Otherwise the items
     * are appended and `page` goes up by one.
     */
    public void onLoadMoreResult(ContentSearchLoader request) {
        contentList.onRefreshComplete();
        if (request.getError() != null) {
            Log.e("operaiton", request.getError().toString());
            Toast toast = Toast.makeText(this, request.getError().toString(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (request.results == null || request.results.isEmpty()) {
            Toast toast = Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            contentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        adapter.appendItems(request.results);
        adapter.notifyDataSetChanged();
        page++;
    }



    /**
     * Passes sourceId to the task as its timestamp. Unlike startSearch, this dialog stays
     * cancelable; only a touch outside it is blocked.
     */
    void requestDetail(long sourceId) {
        if (currentTask != null ) {
            return;
        }
        ContentLoadTask task = new ContentLoadTask();
        task.timestamp = sourceId;
        task.setListener(new SearchResultCallback(this));
        task.run();
        currentTask = task;
        progressDialog = new ProgressDialog(this);
        progressDialog.setOnDismissListener(new SearchDismissListener(this));
        progressDialog.setMessage("正在加载，请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }


    class SearchAdapter extends FraListAdapter<ContentBanner> {

        public SearchAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int type, ViewGroup parent) {
            return new SearchSuggestionItem();
        }

    }

    /**
     * Creates the hint view lazily on first use and sets it as the list's empty view. The list
     * then shows it whenever the adapter has no items, and its refresh listener is attached only
     * once.
     */
    private HintView getEmptyView() {
        if (emptyView == null) {
            emptyView = new HintView();
            View view = emptyView.createView(getLayoutInflater());
            contentList.setEmptyView(view);
            emptyView.setRefreshListener(new SearchRefreshListener(this));
        }
        return emptyView;
    }


    /**
     * Dismisses the loading dialog. On error, it shows a toast and stops; otherwise it opens
     * task.result with a second argument of 0.
     */
    void onDetailResult(ContentLoadTask task) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (task.getError() != null) {
            Log.e("op", task.getError().toString());
            Toast toast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        ContentLauncher.launchContent(this, task.result,0);
    }


}
