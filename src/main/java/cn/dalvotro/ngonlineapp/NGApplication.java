/*
 * Sets up the app process and holds state that other classes share. onCreate records the instance
 * and context and hooks the lifecycle callbacks; third-party SDKs start through initSdks only once
 * privacy consent is stored. initSdks reads device info, loads caches, registers as an account
 * listener and configures the Polyv, Umeng and image-loader clients. It may also start a
 * SubjectLoader, whose splash list reaches handleInitResult via AppInitCallback. The static fields
 * hold the resumed activity, which SessionLifecycleCallbacks sets, and a cached hashed device id.
 * On logout a dialog on that activity hands off to LoginRedirectListener or PlayerFinishListener.
 */
package cn.dalvotro.ngonlineapp;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import app.account.AccountListener;
import app.account.AccountManager;
import app.cache.store.FavoriteCache;
import app.cache.store.HistoryCache;
import app.cache.store.SplashCache;
import app.cache.store.SplashRecord;
import app.chapter.load.SubjectLoader;
import app.db.DataManager;
import app.datecache.DatesManager;
import app.http.RequestTask;
import app.http.Task;
import app.util.Md5Utils;
import app.util.PrefUtil;

import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.business.parser.Splash;
import cn.dalvotro.ngonlineapp.config.ConfigStrings;
import cn.dalvotro.ngonlineapp.config.UmengInitializer;
import cn.dalvotro.ngonlineapp.ui.ActivityLauncher;
import cn.dalvotro.ngonlineapp.ui.VideoThumbnailLoader;
import cn.dalvotro.ngonlineapp.ui.view.ConfirmDialog;

import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NGApplication extends Application implements AccountListener {

    private static WeakReference<NGApplication> instance;

    public List<Splash> parsedItems;

    private static Context appContext;

    /**
     * The activity that was resumed last, which logout prompts attach to; LoginRedirectListener
     * sets it to null after it opens the login screen.
     */
    public static Context currentContext;

    public static boolean contentChanged;

    public static boolean grayModeActive;

    public static boolean listReloadPending = false;

    /**
     * Cache for the hashed device id: null before getDeviceId runs, and empty when no raw id was
     * found, which makes the next getDeviceId call try again.
     */
    private static String deviceId;

    private static String polyvUserId = "";

    /**
     * Epoch seconds that SessionLifecycleCallbacks writes as the app enters the foreground and the
     * background; a gap of more than 300 seconds reopens the launcher.
     */
    long foregroundTime, backgroundTime;

    /**
     * Non-null while a SubjectLoader started by startInitTask is outstanding; AppInitCallback sets
     * it back to null when the loader finishes.
     */
    Task initTask = null;

    public static boolean grayableTabVisible;

    private Dialog sessionDialog;

    private RequestTask sessionTask;

    /**
     * Name passed to PrefUtil.get to read the stored consent flag in onCreate.
     */
    private String prefsName = "sp_privacy";


    /**
     * Dereferences the reference set in onCreate, so it works only after onCreate has run.
     */
    public static NGApplication getInstance() {
        return instance.get();
    }

    /**
     * SDKs start here only when the stored consent flag under prefsName is true; otherwise only
     * the instance, context and lifecycle callbacks are set.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = new WeakReference<NGApplication>(this);
        appContext = getApplicationContext();
        // From the start, so the activity on screen when the consent comes is counted too.
        registerLifecycleCallbacks(this);
        boolean isAgree = (boolean) PrefUtil.get(this, prefsName, false);
        if (isAgree) {
            initSdks(false);
        }
    }

    /**
     * With isAgree true, the Umeng grant result is submitted and no init task starts. With false,
     * which onCreate passes when consent was already stored, no grant is submitted and the
     * SubjectLoader starts.
     */
    public void initSdks(boolean isAgree) {
        ApiRequest.readDeviceInfo(appContext);
        // Fills the static device id cache; getCachedDeviceId() returns null until this runs.
        getDeviceId(appContext);
        AccountManager.getInstance();
        app.update.UpdateManager.getInstance().init(appContext);
        FavoriteCache.load();
        HistoryCache.load();
        DataManager.getInstance().init(appContext);
        AccountManager.getInstance().addListener(this);
        initPolyvSdk(this);
        DatesManager.getInstance().loadFromCache();
        DatesManager.getInstance().startLoad();
        UMConfigure.preInit(getApplicationContext(), ConfigStrings.getUmengAppKey(), "umeng");
        if (isAgree) {
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        }
        UmengInitializer.initSocialSdks(this.getApplicationContext());
        if (!isAgree) {
            startInitTask();
        }
        initImageLoader();
    }
    private void startInitTask() {
        // A second call while initTask is set does nothing.
        if (initTask != null) {
            return;
        }

        SubjectLoader task = new SubjectLoader();
        task.setListener(new AppInitCallback(this));
        task.run();
        initTask = task;
    }

    private void registerLifecycleCallbacks(Application application) {
        // The callbacks count started activities to time foreground and background spells in this
        // object's fields, and they store each resumed activity as currentContext.
        SessionLifecycleCallbacks callbacks = new SessionLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    void handleInitResult(SubjectLoader task) {
        // Assigned before the error check, so a failed load still replaces parsedItems.
        parsedItems = task.splashes;
        if (task.getError() != null) {
            Log.e("op", task.getError().toString());
        } else {
            // The launcher's ad list is replaced only while splashShown is 0, but the list is
            // cached through SplashCache either way.
            if (ActivityLauncher.splashShown == 0) {
                ActivityLauncher.adList = new ArrayList<>();
                ActivityLauncher.adList = parsedItems;
            }

            SplashRecord record = new SplashRecord();
            record.splashList = parsedItems;
            SplashCache.load().put(record);
        }
    }

    private static String getDeviceId(Context context) {
        try {
            // An empty value counts as not cached, so a device without a raw id retries on every
            // call.
            if (deviceId == null || "".equals(deviceId)) {
                String rawId = getRawDeviceId(context);
                Log.i("getDeviceId : ", rawId);
                // Only the MD5 of the raw id is kept, for example the hash of "awifi" followed by
                // the MAC address. An empty raw id stores "" instead.
                deviceId = !TextUtils.isEmpty(rawId) ? Md5Utils.md5String(rawId) : "";
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    // Prefers the Wi-Fi MAC address, otherwise a stored random UUID.
    private static String getRawDeviceId(Context context) {
        try {
            String macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            // 02:00:00:00:00:00 is the fixed value newer Android versions report in place of the
            // real MAC, so it cannot tell devices apart.
            if (!TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress)) {
                return "awifi" + macAddress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the MAC address is empty, is the platform placeholder, or its lookup throws.
        return "aid" + loadOrCreateUuid(context);
    }

    private static String loadOrCreateUuid(Context context) {
        // Reads through getAppContext() rather than the context argument, so appContext must
        // already be set, as onCreate does first.
        SharedPreferences preferences = getAppContext().getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
        String uuid = "";
        if (preferences != null) {
            uuid = preferences.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            // Generated once and committed synchronously, so later launches reuse the same UUID
            // until the app's data is cleared.
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uuid", uuid);
            editor.commit();
        }
        return uuid;
    }

    public static Context getAppContext() {
        return appContext;
    }

    // The first commit's getDeviceId(): a static method of that name can't stand beside the
    // instance method Context.getDeviceId() that API 34 added.
    public static String getCachedDeviceId() {
        return deviceId;
    }

    public static void setCurrentContext(Context context) {
        currentContext = context;
    }

    @Override
    public void onLogout() {
        // If there is no current activity, for example right after the login redirect cleared it,
        // a logout shows nothing.
        if (currentContext != null) {
            // The message asks the user to log in again after a long idle time. Confirm opens the
            // login screen, and cancel closes the player if that is the screen shown.
            ConfirmDialog dlg = new ConfirmDialog(currentContext).builder().setMessage("由于您长时间未操作，为确保安全，请重新登录")
                    .setPositiveButton("确定", new LoginRedirectListener(this))
                    .setNegativeButton("取消", new PlayerFinishListener(this));
            dlg.show();
        }
    }

    /**
     * Only logout shows a prompt; the other account events need no handling here.
     */
    @Override
    public void onLogin() {

    }

    @Override
    public void onTokenChanged() {

    }

    @Override
    public void onLoggingOut() {

    }


    public static void initPolyvSdk(Application app){
        // The live client gets the application context first. Then the vod, link-mic and live
        // clients each get the same key pair from ConfigStrings.
        PolyvLiveSDKClient.getInstance().initContext(app);
        PolyvVodSDKClient.getInstance().setConfig(polyvUserId, ConfigStrings.getCipherKey(), ConfigStrings.getHeaderToken());
        PolyvLinkMicClient.getInstance().setAppIdSecret(ConfigStrings.getPayloadKey(),ConfigStrings.getSigningSecret());
        PolyvLiveSDKClient.getInstance().setAppIdSecret(ConfigStrings.getPayloadKey(),ConfigStrings.getSigningSecret());
        PolyvVodSDKClient.getInstance().initConfig(ConfigStrings.getPayloadKey(),ConfigStrings.getSigningSecret());
    }
    private void initImageLoader() {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        // Images are cached in memory and on disk, and loading starts 100 ms after a request.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                // A colour is no drawable resource id, so the grey placeholder goes in as a ColorDrawable.
                .showImageOnLoading(new ColorDrawable(Color.parseColor("#f0f0f0")))
                .showImageOnFail(new ColorDrawable(Color.parseColor("#f0f0f0")))
                .showImageForEmptyUri(new ColorDrawable(Color.parseColor("#f0f0f0")))
                .build();
        StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
        // Three loader threads share an LRU memory cache of 10 * 1024 * 1024 = 10,485,760 bytes.
        // LIFO order loads the most recently requested image first, so the views scrolled to last
        // fill first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .memoryCacheSize(10 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new VideoThumbnailLoader(this, 5000, 30000))
                .writeDebugLogs().build();
        // Anything that uses ImageLoader.getInstance() depends on this init, which runs only from
        // initSdks.
        ImageLoader.getInstance().init(config);
    }
}
