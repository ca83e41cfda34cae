/*
 * Image downloader for Universal Image Loader. Local files whose extension maps to a video MIME
 * type are served as a PNG thumbnail frame, and other local files as a buffered stream with a
 * known length. HTTP requests go through a connection built from a re-encoded URL that carries a
 * Referer header.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VideoThumbnailLoader extends BaseImageDownloader
{

    public VideoThumbnailLoader(Context context) {
        super(context);

    }

    public VideoThumbnailLoader(Context context, int connectTimeout, int readTimeout)
    {
        super(context, connectTimeout, readTimeout);
    }

    /**
     * Returns null for a malformed URL, so the caller skips the header instead of failing.
     */
    private static String getHost(String url)
    {
        String host = null;
        try
        {
            host = (new URL(url)).getHost();
        }
        catch (MalformedURLException malformedurlexception)
        {
        }
        return host;
    }

    @TargetApi(8)
    private InputStream createThumbnail(String path)
    {
        if (Build.VERSION.SDK_INT >= 8) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
            if (bitmap != null)
            {
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 0, bytearrayoutputstream);
                return new ByteArrayInputStream(bytearrayoutputstream.toByteArray());
            }
        }
        return null;
    }

    private boolean isVideoUrl(String url){
        // The MIME type is found from the extension alone. For example, "a.mp4" gives "video/mp4"
        // and is true, "a.jpg" gives an image type and is false, and a name with no extension
        // gives null and is false.
        String videoExt = MimeTypeMap.getFileExtensionFromUrl(url);
        String videoMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoExt);
        if (videoMimeType != null && videoMimeType.startsWith("video/"))
            return true;
        return false;
    }


    @Override
    protected HttpURLConnection createConnection(String url, Object obj) throws IOException{
        // Characters in the allowed list, including '%', are left as they are, so existing escapes
        // are not encoded twice, while a space becomes %20.
        String encodeUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~\'%");
        HttpURLConnection connection = (HttpURLConnection)(new URL(encodeUrl)).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestMethod("GET");
        // Referer is set to the host part of a fixed URL, not a full URL, and is skipped if that
        // URL does not parse.
        String host = getHost("http://api.videoapp.example:9090");
        if (host != null)
        {
            connection.setRequestProperty("Referer", host);
        }
        return connection;
    }

    @Override
    protected InputStream getStreamFromFile(String imageUri, Object obj) throws IOException {
        // The file scheme prefix is cut off to get a plain path. A video may yield a null stream
        // when no thumbnail is made. For other files, a 32 KB buffered stream reports the file
        // length cast to int.
        String filePath = ImageDownloader.Scheme.FILE.crop(imageUri);
        if (isVideoUrl(imageUri))
            return createThumbnail(filePath);
        BufferedInputStream bufferedinputstream = new BufferedInputStream(new FileInputStream(filePath), 32768);
        int length = (int)(new File(filePath)).length();
        return new ContentLengthInputStream(bufferedinputstream, length);

    }
}
