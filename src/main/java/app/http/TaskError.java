/*
 * Describes a task failure by domain, numeric code and optional message. In the HTTP domain the
 * code is the response status; elsewhere it is a small number picked by the failing step, with -1
 * for exceptions thrown by task code.
 */
package app.http;

/**
 * error type for async task.
 */
public class TaskError {

    ErrorDomain domain;
    int code;
    String message;

    public TaskError() {
    }

    public TaskError(ErrorDomain domain, int code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public TaskError(ErrorDomain domain, int code) {
        this(domain, code, null);
    }

    public void setDomain(ErrorDomain domain) {
        this.domain = domain;
    }

    public ErrorDomain getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // A null message prints as the word null.
        return "Error [mDomain=" + domain + ", mCode=" + code
                + ", mMessage=" + message + "]";
    }
}
