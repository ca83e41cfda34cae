package app.http;

/**
 * task parser class, builds the request and parses the response.
 */
public abstract class TaskParser {
    /**
     * Called on the background thread; a throw becomes an Exception -1 task error.
     */
    public abstract  void parseResponse(ResponseData rspObj) throws Exception;

    public abstract RequestParams parseRequest() throws Exception;

    /**
     * Separate from the task's own error field.
     */
    protected TaskError error;

    public void setError(TaskError error) {
        this.error = error;
    }

    public TaskError getError() {
        return this.error;
    }

    public void prepare() {

    }
}
