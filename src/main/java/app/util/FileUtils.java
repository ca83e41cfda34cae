/*
 * Reads and writes whole files as byte arrays, either at a given File or in the app's private
 * internal storage, and every read goes through readAllBytes. The read methods return null on
 * failure and the write methods only log, so none of them throws an exception to the caller. Each
 * method that opens a stream closes it in finally.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static byte[] readFileBytes(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Any Throwable gives null, including a missing file or running out of memory on a
            // large one. An empty file gives a zero-length array, so null always means failure.
            return readAllBytes(fis);
        } catch (Throwable t) {
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The caller's stream is left open. Only an IOException becomes null; other exceptions still
     * propagate.
     */
    public static byte[] readStreamQuietly(InputStream fis) {
        try {
            byte[] readBytes = readAllBytes(fis);
            return readBytes;
        } catch (IOException e) {
        }
        
        return null;
    }

    public static void writeFileBytes(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            // Any existing content is replaced; a failure is logged, not thrown.
            out = new FileOutputStream(file);
            out.write(data);
        } catch (Throwable t) {
            Log.e("FileUtils", "Failed to write file " + file, t);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    public static void writeInternalFile(Context context, String file, byte[] data) {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name in the app's own files
            // directory.
            out = context.openFileOutput(file, Context.MODE_PRIVATE);
            out.write(data);
        } catch (Throwable t) {
            Log.e("FileUtils", "Failed to write internal file " + file, t);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] readInternalFile(Context context, String file) {
        FileInputStream fis = null;
        try {
            // Reads from the same private directory that writeInternalFile writes to; a name that
            // was never written gives null.
            fis = context.openFileInput(file);
            return readAllBytes(fis);
        } catch (Throwable t) {
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int read = 0;
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until the end of the stream; the stream is not closed here.
        while ((read = is.read(buf)) > 0) {
            output.write(buf, 0, read);
        }
        return output.toByteArray();
    }
}
