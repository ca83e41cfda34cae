/*
 * Loads a book's subchannels, then fetches the first content page of each subchannel in turn,
 * collecting the returned pages into results and counting their items in itemCount. run either
 * reads cached content through DataManager or sends a request: a ChannelQueryRequest in
 * remoteMode, otherwise a TopicQuery. Once a subchannel list arrives it is saved and chapterIndex
 * is reset to 0. requestChapterPage and onChapterResult then alternate until every subchannel has
 * been requested. chapters, chapterIndex and pendingRequest are shared across these steps, and
 * each handler clears pendingRequest before calling back.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import app.db.DataManager;
import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.business.parser.ChannelQueryRequest;
import cn.dalvotro.business.parser.ContentQueryRequest;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.business.parser.TopicQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表加载器
 */
public class ChapterListLoader extends Task {
    /**
     * Only notifyListener reads this, and it stays null until setListener is called.
     */
    private ChapterListListener resultListener;

    // 输入 ID
    public long bookId;
    // 为 true 时请求频道列表,否则请求专题列表
    public boolean remoteMode;
    // 缓存模式开关
    public boolean useCache = false;

    // 输出 — 结果列表
    public List<ChannelContentBundle> results;
    // 计数
    public int itemCount = 0;

    // 内部状态
    int chapterIndex;
    /**
     * Subchannels from the latest list response; chapterIndex points at the one whose page is
     * being requested or handled.
     */
    List<SubChannel> chapters;
    RequestTask pendingRequest;

    private void loadFromCache() {
        DataManager.getInstance().getContentList(bookId, remoteMode, new SecondPageListener(this));
    }

    @Override
    public void run() {
        // The cache path hands control to SecondPageListener and sends no network request here.
        if (useCache) {
            loadFromCache();
            return;
        }
        loadByMode();
    }

    // ═══ 加载:根据模式发起请求 ════════════════════════════
    final void loadByMode() {
        if (remoteMode) {
            requestChapterList();
        } else {
            requestChapterMeta();
        }
    }

    void onChapterResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        ContentQueryRequest parser = (ContentQueryRequest) request.getParser();
        if (parser.getError() != null) {
            setError(parser.getError());
            finish();
            return;
        }

        // results is created on the first page result, so it stays null if loading ends before one
        // arrives.
        if (results == null) {
            results = new ArrayList<>();
        }

        List<CourseInfo> items = parser.contentList;
        // A non-empty page becomes a bundle tied to the current subchannel and is saved under that
        // subchannel's id.
        if (items != null && items.size() > 0) {
            SubChannel subChannel = chapters.get(this.chapterIndex);
            ChannelContentBundle bundle = new ChannelContentBundle();
            bundle.channel = subChannel;
            bundle.contents = parser.contentList;
            itemCount += bundle.contents.size();
            results.add(bundle);
            DataManager.getInstance().saveContentList(subChannel.subchnlId,
                    parser.contentList);
        } else {
            SubChannel subChannel = chapters.get(this.chapterIndex);
            // An empty but non-null page is kept only for subchannel types 3 and 10: it adds an
            // empty bundle, leaves itemCount unchanged and is saved with the extra true flag. A
            // null list, or an empty one of any other type, adds nothing.
            if (parser.contentList != null) {
                int i = subChannel.contentOuterType; // 子频道类型
                if (i == 3 || i == 10) {
                    SubChannel subChannelSub = chapters.get(this.chapterIndex);
                    ChannelContentBundle bundle = new ChannelContentBundle();
                    bundle.channel = subChannelSub;
                    bundle.contents = parser.contentList;
                    itemCount += bundle.contents.size();
                    results.add(bundle);
                    DataManager.getInstance().saveContentList(subChannelSub.subchnlId,
                            parser.contentList, true);
                }
            }
        }

        // The index advances even when a page was dropped. With three subchannels, the results for
        // indexes 0, 1 and 2 bring it to 3, which ends the task.
        this.chapterIndex++;

        if (this.chapterIndex >= chapters.size()) {
            // 全部子频道已加载
            finish();
            return;
        }

        requestChapterPage();
    }

    void onChapterListResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        TopicQuery parser = (TopicQuery) request.getParser();
        if (parser.getError() != null) {
            setError(parser.getError());
            finish();
            return;
        }

        chapters = parser.channelItems;
        // A null or empty list finishes the task without requesting any page, leaving results null
        // and itemCount 0.
        if (chapters != null && chapters.size() != 0) {
            // The list is saved under the response's subchannel id, not under bookId.
            DataManager.getInstance().saveChannelList(parser.responseSubChannelId,
                    this.remoteMode, chapters);

            this.chapterIndex = 0;
            requestChapterPage();
            return;
        }

        // 无章节数据
        finish();
    }

    // ═══ 请求章节 ══════════════════════════════════════════
    void requestChapterList() {
        ChannelQueryRequest parser = new ChannelQueryRequest();
        parser.channelType = bookId;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(parser);
        task.setListener(new PageCallback(this));
        task.run();
        pendingRequest = task;
    }

    /**
     * Requests only the first page (startIndex 0) of the subchannel at chapterIndex, so chapters
     * and chapterIndex must be set before it is called.
     */
    void requestChapterPage() {
        SubChannel subChannelData = chapters.get(this.chapterIndex);

        ContentQueryRequest parser = new ContentQueryRequest();
        parser.channelId = bookId;
        parser.requestSubchnlId = subChannelData.subchnlId;
        parser.startIndex = 0;
        int contentOuterType = subChannelData.contentOuterType;
        // Page size depends on contentOuterType: types 6, 18 and 19 ask for 1 item, type 20 asks
        // for 5, and every other type asks for 4. For example, a type-20 subchannel gets pageSize
        // 5.
        switch (contentOuterType) {
            case 1:
                parser.pageSize = 4;
                break;
            case 2:
                parser.pageSize = 4;
                break;
            case 3:
                parser.pageSize = 4;
                break;
            case 4:
                parser.pageSize = 4;
                break;
            case 5:
                parser.pageSize = 4;
                break;
            case 6:
                parser.pageSize = 1;
                break;
            case 7:
                parser.pageSize = 4;
                break;
            default:
                switch (contentOuterType) {
                    case 18:
                        parser.pageSize = 1;
                        break;
                    case 19:
                        parser.pageSize = 1;
                        break;
                    case 20:
                        parser.pageSize = 5;
                        break;
                    case 21:
                        parser.pageSize = 4;
                        break;
                    case 22:
                        parser.pageSize = 4;
                        break;
                    default:
                        parser.pageSize = 4;
                        break;
                }
        }

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(parser);
        task.setListener(new ChapterDetailHandler(this));
        task.run();
        this.pendingRequest = task;
    }

    void requestChapterMeta() {
        TopicQuery parser = new TopicQuery();
        parser.subChannelId = bookId;
        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(parser);
        task.setListener(new ChapterListHandler(this));
        task.run();
        pendingRequest = task;
    }

    @Override
    public void cancel() {
        // super.cancel runs first, then any in-flight request is cancelled and dropped. Reading
        // the field into a local keeps the null check and the cancel call on the same object.
        super.cancel();
        RequestTask pendingTask = pendingRequest;
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingRequest = null;
        }
    }


    // 章节信息加载回调
    void onChapterInfoResult(RequestTask request) {
        // Mirrors onChapterListResult for a ChannelQueryRequest response with the same error
        // order, but the list comes from subChannels and is saved under the response's channelId.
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

        this.chapters = parser.subChannels;
        if (this.chapters != null && this.chapters.size() != 0) {
            DataManager.getInstance().saveChannelList(parser.channelId, this.remoteMode, this.chapters);
            this.chapterIndex = 0;
            requestChapterPage();
            return;
        }

        // 无章节数据
        finish();
    }

    public void setListener(ChapterListListener listener) {
        this.resultListener = listener;
    }

    void notifyListener(List<ChannelContentBundle> list) {
        ChapterListListener chapterListListener = this.resultListener;
        // Without a listener set, the list is dropped silently.
        if (chapterListListener != null) {
            chapterListListener.onResults(list);
        }
    }

    // 章节列表完成回调接口
    public interface ChapterListListener {
        void onResults(List<ChannelContentBundle> list);
    }
}
