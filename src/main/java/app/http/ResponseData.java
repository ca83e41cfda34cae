/*
 * Carries a successful response's header map and body bytes from RequestTask to
 * TaskParser.parseResponse; the body is already unpacked when the server compressed it.
 */
package app.http;

import java.util.List;
import java.util.Map;

public class ResponseData {
    Map<String, List<String>> headers;
    byte[] body;

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    public byte[] getBody() {
        return this.body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
