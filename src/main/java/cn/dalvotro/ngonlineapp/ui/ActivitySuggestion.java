/*
 * Shows one topic's items in a pull-to-refresh list and lets the user share that topic. onCreate
 * reads the topic id, channel info and title from the intent extras and starts a load.
 * loadSuggestions builds a ContentPager: its page callback fills the adapter, and its finish
 * callback clears contentTask and runs onContentLoaded, which shows an error, empty or loaded
 * state. Sharing takes two steps: picking a target on the share board stores it in shareMedia and
 * starts requestTopicInfo, whose result replaces channelInfo before ShareHelper shares it.
 * contentTask and suggestionTask each keep at most one request of their kind in flight.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.chapter.load.ContentPager;
import app.chapter.load.ErrorAwareRequest;
import app.share.wrapper.ShareHelper;
import app.http.EmptyTaskListener;
import app.http.Task;
import app.http.TaskError;
import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.business.parser.SubChannelInfoRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.list.SugListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ScrapRecycleListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

public class ActivitySuggestion extends NgxBaseActivity {

    static int instanceCount;
    /**
     * Non-null while a topic info request runs; requestTopicInfo ignores calls until the finish
     * callback clears it.
     */
    Task suggestionTask;
    /**
     * Non-null while a content load runs; loadSuggestions returns at once while it is set.
     */
    Task contentTask = null;
    SugListAdapter adapter;
    private TextView titleText;
    private View backView;
    private PullToRefreshListView suggestionList;
    private HintView emptyView;
    /**
     * Sub-channel id sent by both requests; it comes from the intent and is 1 when the extra is
     * absent.
     */
    private long topicId;
    private boolean isLoading = false;

    //分享部分
    ShareAction shareAction = null;
    /**
     * Target chosen on the share board, kept here because the share happens only after the topic
     * info request returns.
     */
    SHARE_MEDIA shareMedia;
    /**
     * Starts as the serialized intent extra and is replaced by each successful topic info
     * response.
     */
    SubChannel channelInfo;
    private LinearLayout shareLayout;

    /**
     * getExtras() must return a bundle here, since data is dereferenced. initViews runs first
     * because the title text and both load callbacks use the views and adapter it sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // Drops the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        initViews();
        Bundle data = getIntent().getExtras();
        topicId = data.getLong("topic_id", 1);
        channelInfo = (SubChannel) getIntent().getSerializableExtra("channelInfo");
        String title = data.getString("topic_name");

        titleText.setText(title);
        // Loads with refreshing on entry; if this fails while the adapter is empty, the empty view
        // switches to the network error text.
        loadSuggestions(true);
    }

    @Override
    public void onPause() {
        if (adapter != null)
            adapter.startAll();
        isLoading = false;
        super.onPause();
    }

    /**
     * Reloads on return according to two global flags set elsewhere. contentChanged wins and
     * triggers a refreshing load; otherwise listReloadPending triggers a non-refreshing one. Each
     * flag is cleared before the load, so it is consumed once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (NGApplication.contentChanged) {
            NGApplication.contentChanged = false;
            this.loadSuggestions(true);
        } else if (NGApplication.listReloadPending) {
            NGApplication.listReloadPending = false;
            this.loadSuggestions(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.stopAll();
    }

    /**
     * Creates the hint view lazily on first use and registers it as the list's empty view, so it
     * appears only while the adapter has no rows. Its refresh action starts a refreshing load.
     */
    private HintView getEmptyView() {
        if (emptyView == null) {
            emptyView = new HintView();
            View v = emptyView.createView(getLayoutInflater());
            suggestionList.setEmptyView(v);
            emptyView.setRefreshListener(new HintView.RefreshListener() {
                @Override
                public void onRefresh() {
                    loadSuggestions(true);
                }
            });
        }
        return emptyView;
    }

    private void showEmptyMessage() {
        getEmptyView().showEmptyMessage("没有任何信息！");
    }

    private void showNetworkError() {
        getEmptyView().showError("网络不给力，请稍候再试！");
    }

    final void showLoading() {
        getEmptyView().showMessage("加载中，请稍候");
    }

    /**
     * Looks up and wires every view. Pull-up has an empty handler, so only pull-down triggers a
     * reload, and that reload is a refreshing one.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.act_sug_title);
        backView = findViewById(R.id.layout_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareBoard();
            }
        });
        suggestionList = (PullToRefreshListView) findViewById(R.id.sug_list);
        suggestionList.getRefreshableView().setRecyclerListener(new ScrapRecycleListener());
        adapter = new SugListAdapter(this);
        suggestionList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuggestionItemListener(this));
        suggestionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadSuggestions(true);
            }

        });
    }

    /**
     * The share action is built on the first tap and reused afterwards. Choosing a target only
     * records it and starts a topic info request; the actual share happens in onTopicInfoLoaded.
     */
    final void showShareBoard() {
        if (shareAction == null) {
            shareAction = new ShareAction(this);
            shareAction.setDisplayList(
                    SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                    , SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                            shareMedia = media;
                            //先请求一次专题信息，更新channelInfo后再分享channelInfo
                            requestTopicInfo();
                        }
                    });
        }
        shareAction.open();
    }

    /**
     * At most one content load runs at a time, so a call made while contentTask is set is dropped.
     * Channel 2 with title 1 is always requested.
     */
    private void loadSuggestions(boolean immediate) {
        if (contentTask != null) {
            return;
        }
        ContentPager contentPager = new ContentPager();
        contentPager.isHomeRecommend = false;
        contentPager.channelId = 2;
        contentPager.subChannelId = topicId;
        contentPager.title = 1;
        // immediate becomes the pager's refreshing flag. onCreate, pull-down, the empty view's
        // refresh and contentChanged pass true; a pending list reload passes false.
        contentPager.refreshing = immediate;
        contentPager.setOnPageLoadedListener(new ContentPager.OnPageLoadedListener() {
            @Override
            public void onPageLoaded(List<ChannelContentBundle> items) {
                showSuggestions(items);
            }
        });
        contentPager.setListener(new EmptyTaskListener() {
            @Override
            public void onTaskFinished(Task task) {
                // Cleared before onContentLoaded runs, so a load started while handling the result
                // is not dropped by the guard above.
                contentTask = null;
                onContentLoaded((ContentPager) task);
            }
        });
        contentPager.run();
        contentTask = contentPager;
    }

    /**
     * An empty page keeps the current rows and only sets the empty view's loading text. A
     * non-empty page is handed to the adapter and the list is redrawn.
     */
    private void showSuggestions(List<ChannelContentBundle> suggestions) {
        if (suggestions.isEmpty()) {
            showLoading();
            return;
        }
        adapter.setData(suggestions);
        adapter.notifyDataSetChanged();
    }

    private void onContentLoaded(ContentPager pager) {
        // Ends the pull-to-refresh animation for every result, which is why it comes before the
        // early return on error.
        suggestionList.onRefreshComplete();

        TaskError error = pager.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            Toast toast = Toast.makeText(ActivitySuggestion.this, "网络不给力", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // On failure, rows already shown stay in place; the error hint is needed only when
            // nothing is listed.
            if (adapter.getCount() == 0) {
                showNetworkError();
            }
            return;
        }

        String title = pager.titleName;
        // A title from the response replaces the intent's title only when present.
        if (title != null) {
            titleText.setText(title);
        }
        adapter.setData(pager.bundles);
        adapter.notifyDataSetChanged();

        // After the final result, an adapter with no rows gets the empty message instead of the
        // loading text left by showSuggestions.
        if (adapter.getCount() == 0) {
            showEmptyMessage();
        }
    }

    /**
     * 为获取专题信息而请求API
     */
    final void requestTopicInfo() {
        if (suggestionTask != null) {
            return;
        }
        SubChannelInfoRequest work = new SubChannelInfoRequest();
        work.subChannelId = topicId;
        // The sub-channel request is wrapped in an ErrorAwareRequest, so a failure can come back
        // on two levels: the wrapper's own error and the parser's error.
        ErrorAwareRequest holder = new ErrorAwareRequest();
        holder.setParser(work);
        holder.setListener(new EmptyTaskListener() {
            @Override
            public void onTaskFinished(Task task) {
                suggestionTask = null;
                ActivitySuggestion.this.onTopicInfoLoaded((ErrorAwareRequest) task);
            }
        });
        holder.run();
        suggestionTask = holder;
    }

    /**
     * 已经完成对专题信息的API请求，分享获取到的专题信息。
     */
    private void onTopicInfoLoaded(ErrorAwareRequest work) {
        // The wrapper's error is checked before the parser is read. Either error shows a toast and
        // skips sharing, and the previous channelInfo stays in place.
        TaskError requestError = work.getError();
        if (requestError != null) {
            Log.e("operaiton", requestError.toString());
            showToast("获取专题信息失败，网络不给力");
            return;
        }
        SubChannelInfoRequest infoWork = (SubChannelInfoRequest) work.getParser();

        TaskError error = infoWork.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("获取专题信息失败，" + error.getMessage());
            return;
        }
        channelInfo = infoWork.subChannelInfo;
        // shareMedia is the target picked on the share board before the request started.
        ShareHelper.shareSubChannel(this, shareMedia, channelInfo);
    }

}
