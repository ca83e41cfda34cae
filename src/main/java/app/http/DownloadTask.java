/*
 * Downloads a URL with a GET request and streams the response body into the file at savePath,
 * unpacking it when the server sends gzip. doWork runs on the background thread from AsyncLoadTask
 * and stores any failure in the inherited error field instead of throwing. It updates
 * downloadedBytes after every chunk, so getProgress can be polled from listener callbacks. setUrl
 * and setSavePath must be called before run.
 */
package app.http;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * download task, data save to local file.
 */
public class DownloadTask extends AsyncLoadTask {
    private String url;
    private String savePath;
    private HttpURLConnection connection;
    /**
     * Connect and read timeout in milliseconds; it is 30 seconds unless setTimeout is called
     * before run.
     */
    private int timeout = 30 * 1000;
    /**
     * Set from getContentLength, which is -1 when the server sends no length.
     */
    private long contentLength;
    private long downloadedBytes;

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    protected void doWork() {
        // Each setup failure records its own code and returns early: Exception 1 for a malformed
        // URL, 2 for failing to open, 3 for a bad method, then Network 1 for connect.
        try {
            connection = (HttpURLConnection) (new URL(getUrl())).openConnection();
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
        connection.setConnectTimeout(this.timeout);
        connection.setReadTimeout(this.timeout);

        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            this.error = new TaskError(ErrorDomain.Exception, 3, e.getMessage());
            return;
        }

        connection.setDoInput(true);
        try {
            connection.connect();
        } catch (IOException e) {
            this.error = new TaskError(ErrorDomain.Network, 1, e.getMessage());
            return;
        }

        int rspCode;
        try {
            rspCode = connection.getResponseCode();
            // Any status except 200 counts as a failure, stored with the HTTP status as its code,
            // so a 204 or 206 response also fails.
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

        contentLength = connection.getContentLength();

        InputStream downloadInputStream = null;
        FileOutputStream downloadOutputStream = null;

        try {
            // The file is opened before the body is read, so it is created or truncated even if
            // reading then fails, and a read error leaves the bytes written so far.
            downloadOutputStream = new FileOutputStream(savePath);
            downloadInputStream = connection.getInputStream();
            if ("gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"))) {
                downloadInputStream = new GZIPInputStream(downloadInputStream);
            }
            byte[] buf = new byte[8 * 1024 + 4];
            int len;
            // read returns -1 at end of stream; each chunk is counted and reported, so listeners
            // get one progress call per chunk.
            while ((len = downloadInputStream.read(buf)) > 0) {
                downloadOutputStream.write(buf, 0, len);
                downloadedBytes += len;
                this.publishTaskProgress();
            }
        } catch (IOException e) {
            this.error = new TaskError(ErrorDomain.Network, 4, e.getMessage());
        } finally {
            if (downloadInputStream != null) {
                try {
                    downloadInputStream.close();
                } catch (IOException e) {
                }
            }
            if (downloadOutputStream != null) {
                try {
                    downloadOutputStream.close();
                } catch (IOException e) {
                }
            }
            connection.disconnect();
        }
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public String getSavePath() {
        return this.savePath;
    }

    /**
     * Gives the fraction of the body written, or 0 when the length is unknown or nothing has
     * arrived; for example, 4096 of 16384 bytes gives 0.25.
     */
    public float getProgress() {
        if (contentLength <= 0) {
            return 0.0f;
        }

        if (downloadedBytes <= 0) {
            return 0.0f;
        } else {
            return 1.0f * downloadedBytes / contentLength;
        }
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
