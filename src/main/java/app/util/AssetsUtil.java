/*
 * Keeps one shared instance that copies a file or folder tree from the app's assets into external
 * storage on a background thread and reports the result to a listener on the main thread.
 * copyAssetsAsync hands the work to an AssetCopyTask, which calls copyAssets and then posts to the
 * MainThreadHandler. The succeeded flag and errorMessage are the state they share. Two standalone
 * static helpers compare casting device records and generate random colors.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.common.log.LeLog;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

public class AssetsUtil {

    private static final String TAG = "AssetsUtil";

    private static AssetsUtil instance;

    Context context;

    /**
     * Bound to the main looper, so the listener runs on the UI thread even though the copy runs on
     * a worker thread.
     */
    Handler handler = new MainThreadHandler(this, Looper.getMainLooper());

    CopyCallback listener;

    /**
     * volatile because the copy thread writes it: AssetCopyTask sets it true, and copyAssets sets
     * it false on any failure.
     */
    volatile boolean succeeded;

    // 拷贝失败时，记录失败信息
    String errorMessage;

    private AssetsUtil(Context context) {
        this.context = context;
    }

    /**
     * The first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static AssetsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AssetsUtil(context);
        }
        return instance;
    }

    /**
     * @param assetPath assets目录下，需要拷贝的文件名或文件夹
     * @param targetPath 目标文件名或文件夹
     * @return 当前实例
     */
    public AssetsUtil copyAssetsAsync(String assetPath, String targetPath) {
        // Returns at once. setListener can still be called afterwards, because the handler reads
        // listener only when the result message arrives.
        new Thread(new AssetCopyTask(this, assetPath, targetPath)).start();
        return this;
    }

    /**
     * @param listener 拷贝数据完成回调
     */
    public void setListener(CopyCallback listener) {
        this.listener = listener;
    }

    /**
     * @param context 上下文对象
     * @param asPath assets目录下，需要拷贝的文件名或文件夹
     * @param toPath 目标文件名或文件夹
     */
    final void copyAssets(Context context, String asPath, String toPath) {
        try {
            // A file lists no children, so an empty listing is copied as a single file.
            String[] assetNames = context.getAssets().list(asPath);
            // 拷贝的是文件
            if (assetNames.length <= 0) {
                File to = new File(Environment.getExternalStorageDirectory(), toPath);

                InputStream in = null;
                FileOutputStream out = null;

                in = context.getAssets().open(asPath);
                // Paths are resolved under the external storage root, and an existing target file
                // is overwritten.
                out = new FileOutputStream(to);
                int len = -1;
                byte[] buf = new byte[1024];

                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();

                in.close();
                out.close();
            } else {
                // 拷贝的是文件夹
                File toDir = new File(Environment.getExternalStorageDirectory(), toPath);
                if (!toDir.exists()) {
                    // mkdirs also creates missing parent folders, so a nested toPath works.
                    toDir.mkdirs();
                }
                for (String assetName : assetNames) {
                    // asPath 为空时直接使用子项名称，不加路径分隔符
                    if (!asPath.equals("")) {
                        // Example: asPath "fonts" containing a.ttf, with toPath "app/fonts",
                        // copies the file to <external>/app/fonts/a.ttf.
                        copyAssets(context, asPath + File.separator + assetName, toPath
                                + File.separator + assetName);
                    } else {
                        copyAssets(context, assetName, toPath + File.separator + assetName);
                    }
                }
            }
        } catch (Exception e) {
            // Each recursive call catches its own exception, so a failed child is recorded while
            // its siblings are still copied. errorMessage keeps the last failure.
            LeLog.w(TAG, e);
            errorMessage = e.getMessage();
            succeeded = false;
        }
    }

    public interface CopyCallback {
        void onSuccess();

        void onFailure(String errorMsg);
    }

    public static boolean isSameDevice(LelinkServiceInfo saveInfo, LelinkServiceInfo info) {
        if (saveInfo == null || info == null) {
            return false;
        }
        try {
            // Equal non-null uids decide at once. Otherwise ip and name must both match, where
            // TextUtils.equals counts two nulls as equal.
            if (info.getUid() != null && saveInfo.getUid() != null && TextUtils.equals(info.getUid(), saveInfo.getUid())) {
                return true;
            } else {
                return TextUtils.equals(info.getIp(), saveInfo.getIp()) && TextUtils.equals(info.getName(), saveInfo.getName());
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return false;
    }

    public static String randomHexColor() {
        Random random = new Random();
        String r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // nextInt(256) gives 0 to 255, and a value of 10 becomes "A", padded here to "0A", so the
        // result is always "#" plus six hex digits.
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("#");
        stringBuilder.append(r);
        stringBuilder.append(g);
        stringBuilder.append(b);
        return stringBuilder.toString();
    }
}
