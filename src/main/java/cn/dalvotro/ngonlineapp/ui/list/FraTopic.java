/*
 * Lists channels in a pull-to-refresh view. loadData runs a SubChannelListLoader with topChannel
 * set and channelType 2, and onLoadResult puts its subChannels into a FraTopicAdapter of TopicItem
 * rows. The initial loadData(true) runs in onCreateView if the tab is visible then, otherwise on
 * the first setUserVisibleHint(true) after the adapter exists. Visibility also registers or
 * removes the gray-mode dates listener, and a HintView made on demand shows status messages.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.chapter.load.SubChannelListLoader;
import app.datecache.DatesManager;
import app.http.Task;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.TopicItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class FraTopic extends Fragment implements
        View.OnClickListener {
    private PullToRefreshListView listView;
    private HintView emptyView;

    FraTopicAdapter adapter;
    /**
     * Non-null from the end of loadData until something clears it; while set, loadData does
     * nothing.
     */
    Task request = null;

    /**
     * Stops the initial load from running twice when both onCreateView and setUserVisibleHint see
     * the tab visible.
     */
    private boolean firstShow = true;

    private GrayModeDatesListener datesListener = new GrayModeDatesListener();

    /**
     * Added when the tab becomes visible and removed when it is hidden or destroyed.
     */
    private class GrayModeDatesListener implements DatesManager.DatesListener {

        @Override
        public void onChanged() {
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
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_topic, null);

        initViews(v);
        if (getUserVisibleHint()) {
            loadData(true);
            firstShow = false;
        }
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            NGApplication.grayableTabVisible = true;
            DatesManager.getInstance().addListener(datesListener);
            DatesManager.getInstance().startLoad();
            // Before onCreateView the adapter is null, so an early visible hint only registers
            // gray mode and leaves the load to onCreateView.
            if (adapter != null && firstShow) {
                loadData(true);
                firstShow = false;
            }
        }
        else {
            NGApplication.grayableTabVisible = false;
            DatesManager.getInstance().removeListener(datesListener);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener on destroy as well, since a tab destroyed while visible would
        // otherwise stay registered with the DatesManager singleton.
        DatesManager.getInstance().removeListener(datesListener);
        super.onDestroy();
    }

    private void initViews(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.topic_list);
        adapter = new FraTopicAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItemEventListener(new TopicItemClickListener(this));
        listView.setOnRefreshListener(new TopicRefreshListener(this));
    }

    class FraTopicAdapter extends FraListAdapter<SubChannel> {

        public FraTopicAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createViewHolder(int type, ViewGroup parent) {
            return new TopicItem();
        }
    } // FraTopicAdapter

    void loadData(boolean fromCache) {
        if (request != null) {
            return;
        }
        SubChannelListLoader loader = new SubChannelListLoader();
        loader.topChannel = true;
        loader.channelType = 2L;
        // fromCache becomes the loader's useCache flag; it is true on first show.
        loader.useCache = fromCache;
        loader.setListener(new TopicDataCallback(this));
        loader.setListener(new TopicDataCallbackAdapter(this));
        loader.run();
        request = loader;
    }

    void showList(List<SubChannel> data) {
        // An empty list shows the loading message and keeps the current rows.
        if (data.isEmpty()) {
            showLoading();
            return;
        }
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
    }

    void onLoadResult(SubChannelListLoader result) {
        listView.onRefreshComplete();
        // On error any rows already shown stay, the toast shows each time, and the network-error
        // hint is used only when nothing is listed.
        if (result.getError() != null) {

            Log.e("operaiton", result.getError().toString());
            Toast t = Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();

            if (adapter.getCount() == 0) {
                showNetworkError();
            }
            return;
        }
        // A successful result always replaces the rows, so an empty result clears the list and
        // shows the empty hint.
        adapter.setItems(result.subChannels);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyHint();
        }
    }

    private HintView getEmptyView() {
        // Created once on first use and attached as the list's empty view with a refresh listener;
        // requires an attached activity.
        if (emptyView == null) {
            emptyView = new HintView();

            View view = emptyView.createView(getActivity().getLayoutInflater());
            listView.setEmptyView(view);
            emptyView.setRefreshListener(new SuggestionRefreshListener(this));
        }
        return emptyView;
    }
} // FraTopic
