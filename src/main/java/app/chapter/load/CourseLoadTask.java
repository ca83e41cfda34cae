/*
 * Loads a page of course items for a sub-channel. When loadCacheFirst is set, it first asks
 * DataManager for stored items, passes them to the listener through LoadCallback, and then
 * requests a page from the network. Otherwise it goes straight to the network. TaskResultHandler
 * hands the finished request to handleResult, which puts the page in items and passes it to
 * DataManager.saveContentList. cancel() stops the network request that is still running.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import app.db.DataManager;
import cn.dalvotro.business.parser.ContentQueryRequest;
import cn.dalvotro.business.parser.CourseInfo;

import java.util.List;

public class CourseLoadTask extends Task {
    public long subChannelId;
    public long channelId;
    public boolean loadCacheFirst = false;
    /**
     * With the defaults, startIndex 0 and pageSize 10, the first request asks for ten items from
     * the start, and handleResult saves them with the true flag.
     */
    public int pageSize = 10;

    private Listener resultListener;

    public interface Listener {
        void onResult(List<CourseInfo> items);
    }

    RequestTask pendingTask;

    public List<CourseInfo> items;
    public int startIndex;

    private void requestList() {
        DataManager.getInstance().loadCourses(subChannelId, new LoadCallback(this));
    }

    final void loadPage() {
        startParse();
    }

    @Override
    public void run() {
        // In the cache-first path the network page is started only from LoadCallback, after the
        // stored list has been delivered.
        if (loadCacheFirst) {
            requestList();
        } else {
            loadPage();
        }
    }

    /**
     * subChannelId is sent as requestSubchnlId.
     */
    void startParse() {
        ContentQueryRequest request = new ContentQueryRequest();
        request.channelId = channelId;
        request.requestSubchnlId = subChannelId;
        request.startIndex = startIndex;
        request.pageSize = pageSize;
        ErrorAwareRequest next = new ErrorAwareRequest();
        next.setParser(request);
        next.setListener(new TaskResultHandler(this));
        next.run();
        // TaskResultHandler clears this field before handleResult runs, so cancel() only reaches a
        // request that has not yet finished.
        pendingTask = next;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    /**
     * An error from the request wrapper takes priority over a parse error; each error path sets
     * the error and finishes without touching items.
     */
    void handleResult(RequestTask completed) {
        if (completed.getError() != null) {
            setError(completed.getError());
            finish();
            return;
        }
        ContentQueryRequest inner = (ContentQueryRequest) completed.getParser();
        if (inner.getError() != null) {
            setError(inner.getError());
            finish();
            return;
        }
        // The network page is placed in items and saved, but handleResult does not call dispatch.
        items = inner.contentList;
        // A start index of 0 or less passes true to saveContentList; any later index passes false.
        if (startIndex <= 0) {
            DataManager.getInstance().saveContentList(subChannelId, items, true);
        } else {
            DataManager.getInstance().saveContentList(subChannelId, items, false);
        }
        finish();
    }

    public void setListener(Listener listener) {
        this.resultListener = listener;
    }

    void dispatch(List<CourseInfo> data) {
        if (resultListener != null) {
            resultListener.onResult(data);
        }
    }
}
