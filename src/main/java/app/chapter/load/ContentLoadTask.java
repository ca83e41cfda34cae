/*
 * Fetches a single course item by id over the network. run() sends a ContentByIdRequest wrapped in
 * ErrorAwareRequest, with a ReadingStateHandler bound to this task as listener. handleResult takes
 * the finished request and either records an error or stores the item in result, and it calls
 * finish() in every branch. The running request is kept so that cancel() can stop it.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.ContentByIdRequest;
import cn.dalvotro.business.parser.CourseInfo;

public class ContentLoadTask extends Task {
    public long timestamp;
    public CourseInfo result;

    RequestTask task;

    @Override
    public void run() {
        startRequest();
    }

    void startRequest() {
        ContentByIdRequest request = new ContentByIdRequest();
        // The timestamp field is what gets sent as the request's contentId.
        request.contentId = timestamp;
        ErrorAwareRequest next = new ErrorAwareRequest();
        next.setParser(request);
        next.setListener(new ReadingStateHandler(this));
        next.run();
        // The request is stored only after run() returns; cancel() uses it and then clears it.
        task = next;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * A transport error on the RequestTask is checked first, then a parse error on the inner
     * request; result is set only when neither is present.
     */
    void handleResult(RequestTask completed) {
        if (completed.getError() != null) {
            setError(completed.getError());
            finish();
            return;
        }
        ContentByIdRequest inner = (ContentByIdRequest) completed.getParser();
        if (inner.getError() != null) {
            setError(inner.getError());
            finish();
            return;
        }
        result = inner.contentItem;
        finish();
    }
}
