/*
 * Holds the request a TaskParser builds for RequestTask: method, URL, extra headers and body. The
 * method defaults to GET, and RequestTask sends the body only when the method is exactly POST.
 */
package app.http;

import java.util.Map;

public class RequestParams {
    String method = "GET";
    String url;
    Map<String, String> headers;
    byte[] body;

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return this.method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public byte[] getBody() {
        return this.body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
