/*
 * Performs one HTTP request whose shape and handling are left to a TaskParser, which must be set
 * before run. run calls the parser's prepare on the caller's thread. doWork then runs on the
 * background thread: it asks parseRequest for a RequestParams, sends it, reads the whole response
 * body and hands headers and body to parseResponse. Each failure is stored in the inherited error
 * field and ends the work early, and the listener is still told of the finish afterwards.
 */
package app.http;

import app.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class RequestTask extends AsyncLoadTask {
    HttpURLConnection connection;
    int timeout = 30 * 1000;
    TaskParser parser;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void run() {
        parser.prepare();
        super.run();
    }

    @Override
    protected void doWork() {

        // Any exception from the parser becomes an Exception-domain error with code -1, the same
        // code used when parseResponse fails.
        RequestParams reqObj;
        try {
            reqObj = parser.parseRequest();
        } catch (Exception e) {
            this.error = new TaskError(ErrorDomain.Exception, -1, e.getMessage());
            return;
        }

        try {
            connection = (HttpURLConnection) (new URL(reqObj.getUrl())).openConnection();
        } catch (MalformedURLException e) {
            this.error = new TaskError(ErrorDomain.Exception, 1, e.getMessage());
            return;
        } catch (IOException e) {
            this.error = new TaskError(ErrorDomain.Exception, 2, e.getMessage());
            return;
        }

        connection.setUseCaches(false);
        connection.setDefaultUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);

        boolean bHasBody = false;
        // A null method leaves HttpURLConnection's default, GET.
        if (reqObj.getMethod() != null) {
            try {
                connection.setRequestMethod(reqObj.getMethod());
            } catch (ProtocolException e) {
                this.error = new TaskError(ErrorDomain.Exception, 3, e.getMessage());
                return;
            }

            // Only the exact string POST enables output, so a body given with PUT or lowercase
            // post is not sent.
            if (reqObj.getMethod().equals("POST")) {
                connection.setDoOutput(true);
                bHasBody = true;
            }
        }

        Map<String, String> headers = reqObj.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addRequestProperty adds values rather than replacing earlier ones for the same
                // key.
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        connection.setDoInput(true);

        // Writing the body is what sends the request here, and a failure at this step is Network
        // code 2.
        if (bHasBody) {
            try {
                OutputStream outStream = connection.getOutputStream();
                outStream.write(reqObj.getBody());
                outStream.flush();
                outStream.close();
            } catch (IOException e) {
                connection.disconnect();
                this.error = new TaskError(ErrorDomain.Network, 2, e.getMessage());
                return;
            }
        }

        int rspCode;
        byte[] body;
        Map<String, List<String>> headersData;
        try {
            rspCode = connection.getResponseCode();
            // Headers are captured before the status check but are used only when the status is
            // 200.
            headersData = connection.getHeaderFields();
            if (rspCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                this.error = new TaskError(ErrorDomain.HTTP, rspCode);
                return;
            }
        } catch (IOException e) {
            connection.disconnect();
            this.error = new TaskError(ErrorDomain.Network, 3, e.getMessage());
            return;
        }

        try {
            InputStream inStream = connection.getInputStream();
            if ("gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"))) {
                inStream = new GZIPInputStream(inStream);
            }

            // The whole body is held in memory before parsing, and it is unpacked first when
            // Content-Encoding is gzip.
            body = FileUtils.readAllBytes(inStream);

            inStream.close();
        } catch (IOException e) {
            connection.disconnect();
            this.error = new TaskError(ErrorDomain.Network, 4, e.getMessage());
            return;
        }

        // The connection is released before parsing, so parseResponse works only from the copied
        // headers and body.
        connection.disconnect();

        ResponseData response = new ResponseData();
        response.setHeaders(headersData);
        response.setBody(body);
        try {
            parser.parseResponse(response);
        } catch (Exception e) {
            this.error = new TaskError(ErrorDomain.Exception, -1, e.getMessage());
        }
    }

    public TaskParser getParser() {
        return parser;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setParser(TaskParser parser) {
        this.parser = parser;
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
