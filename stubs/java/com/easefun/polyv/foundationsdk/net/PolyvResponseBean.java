// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the
// service can't be had here. Only the members the app uses.
package com.easefun.polyv.foundationsdk.net;

/** A service reply: code 200 is success, anything else a failure with a message. */
public class PolyvResponseBean<T> {
    private final int code;
    private final String message;
    private final T data;

    public PolyvResponseBean(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
