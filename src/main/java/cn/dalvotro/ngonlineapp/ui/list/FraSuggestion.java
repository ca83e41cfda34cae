/*
 * Shows the home recommendation feed in a pull-to-refresh list filled from a ContentPager for
 * channel 1, with onLoadResult applying a finished pager to the adapter. The request field guards
 * loadData, and visibility drives the rest. The first moment the tab is visible, at view creation
 * or in setUserVisibleHint, runs loadData(true). Becoming visible or resuming registers the dates
 * listener and sets NGApplication.grayableTabVisible. A HintView built on first use is the list's
 * empty view for loading, empty and error messages. After each successful load, DataManager is
 * asked for the channel list of the result's channelId.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.chapter.load.ContentPager;
import app.datecache.DatesManager;
import app.http.Task;
import app.db.DataManager;
import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ScrapRecycleListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class FraSuggestion extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; it is set in onCreateView and cleared in
     * onDestroyView only when it still points at this fragment's activity.
     */
    private static Activity hostActivity;
    private View titleSearchBar;
    private View titleHistory;
    private View navigationBtn;

    private PullToRefreshListView listView;
    private HintView emptyView;

    SugListAdapter adapter;
    static int loadCount = 0;
    /**
     * Non-null while a pager started by loadData is outstanding; loadData returns early until it
     * is cleared.
     */
    Task request = null;

    /**
     * True until the first loadData(true) from onCreateView or setUserVisibleHint, so only one of
     * them performs the initial load.
     */
    private boolean firstShow = true;
    private boolean paused = false;

    private GrayModeDatesListener datesListener = new GrayModeDatesListener();

    private class GrayModeDatesListener implements DatesManager.DatesListener {

        @Override
        public void onChanged() {
            // Dates changes can arrive before onCreateView has built the adapter and list, since
            // setUserVisibleHint may register this listener early; nothing is filtered then.
            if (adapter == null) {
                return;
            }
            DatesManager.applyGrayFilter(listView);
        }

    } // GrayModeDatesListener

    final void showLoading() {
        getEmptyView().showMessage("加载中，请稍候");
    }

    private void showEmptyHint() {
        getEmptyView().showEmptyMessage("没有任何信息！");
    }

    private void showNetworkError() {
        getEmptyView().showError("网络不给力，请稍候再试！");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_suggestion, null);
        hostActivity = getActivity();
        initViews(v);

        // When the fragment is already visible at creation, the initial load happens here;
        // otherwise setUserVisibleHint does it later.
        if (getUserVisibleHint()) {
            loadData(true);
            firstShow = false;
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Another instance may have stored its own activity since, so only a matching reference is
        // cleared.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Leaving the screen reverses what onResume set up: the grayable flag is turned off and
        // the dates listener is removed.
        NGApplication.grayableTabVisible = false;
        DatesManager.getInstance().removeListener(datesListener);

        if (getUserVisibleHint() && adapter != null) {
            adapter.startAll();
        }
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NGApplication.grayableTabVisible = true;
        DatesManager.getInstance().addListener(datesListener);
        DatesManager.getInstance().startLoad();
        if (getUserVisibleHint() && adapter != null) {
            adapter.stopAll();
        }
        // contentChanged takes precedence over listReloadPending. Each flag is cleared before
        // loading, so one resume triggers at most one reload: with cache for contentChanged,
        // without it for listReloadPending.
        if (NGApplication.contentChanged) {
            NGApplication.contentChanged = false;
            loadData(true);
        }
        else if (NGApplication.listReloadPending) {
            NGApplication.listReloadPending = false;
            loadData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter exists only after onCreateView, so visibility changes before that only
        // toggle the gray-mode state.
        if (isVisibleToUser) {
            NGApplication.grayableTabVisible = true;
            DatesManager.getInstance().addListener(datesListener);
            DatesManager.getInstance().startLoad();

            if (adapter != null) {
                // Covers a view created while hidden: its initial load waits for this first
                // visible call.
                if (firstShow) {
                    loadData(true);
                    firstShow = false;
                }
                else {
                    adapter.stopAll();
                }
            }
        }
        else {
            NGApplication.grayableTabVisible = false;
            DatesManager.getInstance().removeListener(datesListener);

            if (adapter != null)
                adapter.startAll();
        }
    }

    public void initViews(View v) {
        titleSearchBar = v.findViewById(R.id.title_search_bar);
        titleHistory = v.findViewById(R.id.title_history);
        navigationBtn = v.findViewById(R.id.navigation_btn);
        listView = (PullToRefreshListView) v.findViewById(R.id.sug_list);
        listView.getRefreshableView().setRecyclerListener(new ScrapRecycleListener());

        titleSearchBar.setOnClickListener(new OpenSearchClickListener(this));
        titleHistory.setOnClickListener(new OpenHistoryClickListener(this));
        navigationBtn.setOnClickListener(new OpenNavigationClickListener(this));

        // The adapter is created here, and its existence is what setUserVisibleHint and the dates
        // listener check.
        adapter = new SugListAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuggestionItemClickListener(this));
        listView.setOnRefreshListener(new PullDownRefreshListener(this));
    }

    /**
     * Only one load at a time: calls are ignored while request still holds a loader. fromCache
     * becomes the loader's refreshing field.
     */
    void loadData(boolean fromCache) {
        if (request != null) {
            return;
        }
        ContentPager loader = new ContentPager();
        loader.isHomeRecommend = true;
        loader.channelId = 1L;
        loader.refreshing = fromCache;
        loader.setOnPageLoadedListener(new SuggestionsLoadListener(this));
        loader.setListener(new SuggestionCallback(this));
        loader.run();
        request = loader;
    }

    void showList(List<ChannelContentBundle> items) {
        // An empty list shows the loading message and leaves the adapter's current rows untouched.
        if (items.isEmpty()) {
            showLoading();
            return;
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * On error, rows already shown stay, and the network-error hint appears only when the list is
     * empty. On success the rows are replaced, then topics for the result's channelId are
     * requested.
     */
    void onLoadResult(ContentPager result) {
        listView.onRefreshComplete();
        // The toast appears on every failure, whatever the list holds.
        if (result.getError() != null) {
            Log.e("operaiton", result.getError().toString());
            System.out.println(" error " +result.getError().getCode()+ "  "+ result.getError().getDomain() + "  " + result.getError().getMessage());
            Toast t = Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();

            if (adapter.getCount() == 0) {
                showNetworkError();
            }
            return;
        }
        // An empty success still replaces the rows, so earlier rows disappear and the empty hint
        // shows.
        adapter.setData(result.bundles);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyHint();
        }
        DataManager.getInstance().getChannelList(result.channelId, false, new TopicListCallback(this));
    }

    private HintView getEmptyView() {
        // Built once on first use, so the empty view and its refresh listener are attached only
        // once; it needs getActivity, so it must run while attached.
        if (emptyView == null) {
            emptyView = new HintView();
            View view = emptyView.createView(getActivity().getLayoutInflater());
            listView.setEmptyView(view);
            emptyView.setRefreshListener(new CourseRefreshListener(this));
        }
        return emptyView;
    }
} // FraSuggestion
