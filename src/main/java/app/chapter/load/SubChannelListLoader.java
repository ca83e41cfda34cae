/*
 * Loads the subchannel list for channelType from the server, saves it in DataManager with the
 * topChannel flag and exposes it as subChannels. With useCache set, run first reads the cached
 * list through SubChannelCacheListener. That listener passes the cached list to the registered
 * SubscriptionListener and then sends the same network request. notifyListener is called from the
 * cache path, while the server result is read from subChannels after the task finishes.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import app.db.DataManager;
import cn.dalvotro.business.parser.ChannelQueryRequest;
import cn.dalvotro.business.parser.SubChannel;

import java.util.List;

/**
 * 子频道列表加载器
 */
public class SubChannelListLoader extends Task {
    // 输入: 频道类型
    public long channelType;
    // 随结果一起保存到 DataManager 的标志
    public boolean topChannel;
    // 缓存模式开关 — 启用后先从缓存加载
    public boolean useCache = false;

    // 输出: 子频道列表
    public List<SubChannel> subChannels;
    RequestTask pendingRequest;
    private SubscriptionListener resultListener;

    private void fetchChapterList() {
        DataManager.getInstance().getChannelList(channelType, topChannel, new SubChannelCacheListener(this));
    }

    @Override
    public void run() {
        if (useCache) {
            fetchChapterList();
        } else {
            sendChapterRequest();
        }
    }

    // ═══ 子频道请求 (非缓存) ════════════════════════════════
    final void sendChapterRequest() {
        // Also called by SubChannelCacheListener once a cache load returns.
        buildChapterRequest();
    }

    /**
     * Sends the channel query and keeps it as pendingRequest so cancel can abort it.
     * SubChannelListHandler routes the finished request to onChapterInfoResult.
     */
    void buildChapterRequest() {
        ChannelQueryRequest parser = new ChannelQueryRequest();
        parser.channelType = channelType;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(parser);
        task.setListener(new SubChannelListHandler(this));
        task.run();
        pendingRequest = task;
    }

    @Override
    public void cancel() {
        super.cancel();
        RequestTask pendingTask = pendingRequest;
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingRequest = null;
        }
    }

    void onChapterInfoResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        ChannelQueryRequest parser = (ChannelQueryRequest) request.getParser();
        if (parser.getError() != null) {
            setError(parser.getError());
            finish();
            return;
        }

        // There is no empty check here, unlike in ChapterListLoader, and the save key is the
        // response's channelId rather than channelType.
        this.subChannels = parser.subChannels;
        DataManager.getInstance().saveChannelList(parser.channelId, this.topChannel, this.subChannels);
        finish();
    }

    public void setListener(SubscriptionListener listener) {
        this.resultListener = listener;
    }

    void notifyListener(List<SubChannel> list) {
        SubscriptionListener chaptersLoadedListener = this.resultListener;
        // With no listener set, the cached list is dropped.
        if (chaptersLoadedListener != null) {
            chaptersLoadedListener.onChapters(list);
        }
    }

    // 子频道列表加载完成回调接口
    public interface SubscriptionListener {
        void onChapters(List<SubChannel> list);
    }
}
