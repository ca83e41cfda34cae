/*
 * Runs the app update as one shared state machine. checkForUpdate asks the server for its version
 * and, when that version code is newer than the installed one, keeps it in latestInfo.
 * startDownload then saves that package and opens the installer once the download is complete. A
 * check is refused while a check or a download is running, and a download is refused while one is
 * running or before any newer version is known. init must be called first, because both stages
 * read the stored context.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import app.http.DownloadTask;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskListener;
import app.util.ActivityHelper;

import cn.dalvotro.business.parser.VersionCheckRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app's server for the latest version and downloads its package into the app's files
 * dir, then hands it to the installer. Observers are called on the UI thread.
 */
public class UpdateManager {

    /** No check made yet, or the last check found no newer version. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CHECKING = 1;
    /**
     * Set directly by onCheckFinished, so observers learn of it through onUpdateChecked, not
     * onStateChanged.
     */
    public static final int STATE_CHECK_FAILED = 2;
    /** A newer version is known: getLatestInfo() holds it. */
    public static final int STATE_NEW_VERSION = 3;
    public static final int STATE_DOWNLOADING = 4;
    public static final int STATE_DOWNLOAD_FAILED = 5;
    public static final int STATE_DOWNLOADED = 6;

    private static UpdateManager instance;

    private Context context;
    private int state = STATE_IDLE;
    private VersionInfo latestInfo;
    private RequestTask checkTask;
    private DownloadTask downloadTask;
    private float downloadProgress;
    /**
     * Each notification loop walks a copy of this list, so an observer may add or remove observers
     * from inside its own callback.
     */
    private final List<UpdateObserver> observers = new ArrayList<>();

    private UpdateManager() {
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getState() {
        return state;
    }

    public VersionInfo getLatestInfo() {
        return latestInfo;
    }

    /**
     * From 0 to 1; 0 while the size is unknown.
     */
    public float getDownloadProgress() {
        return downloadProgress;
    }

    public void addObserver(UpdateObserver observer) {
        // An observer equal to one already added is skipped, so it is called at most once per
        // event.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(UpdateObserver observer) {
        observers.remove(observer);
    }

    public void checkForUpdate() {
        // A check is also ignored while downloading, so the state can't leave DOWNLOADING until
        // that download ends or is cancelled.
        if (state == STATE_CHECKING || state == STATE_DOWNLOADING) {
            return;
        }
        RequestTask task = new RequestTask();
        task.setParser(new VersionCheckRequest());
        task.setListener(new TaskListener() {
            @Override
            public void onTaskFinished(Task task) {
                onCheckFinished((RequestTask) task);
            }

            @Override
            public void onTaskProgress(Task task) {
            }
        });
        // Both are set before run, so a finish reported from inside run isn't overwritten
        // afterwards, and cancelCheck finds the task while the state is CHECKING.
        checkTask = task;
        setState(STATE_CHECKING);
        task.run();
    }

    /**
     * Drops a running check; its result is never reported.
     */
    public void cancelCheck() {
        if (state != STATE_CHECKING) {
            return;
        }
        checkTask.cancel();
        checkTask = null;
        setState(STATE_IDLE);
    }

    void onCheckFinished(RequestTask task) {
        checkTask = null;
        VersionCheckRequest request = (VersionCheckRequest) task.getParser();
        if (task.getError() != null || request.getError() != null) {
            state = STATE_CHECK_FAILED;
        } else if (request.versionCode > ActivityHelper.getVersionCode(context)) {
            VersionInfo info = new VersionInfo();
            info.versionName = request.versionName;
            info.versionCode = request.versionCode;
            info.description = request.description;
            info.downloadUrl = request.downloadUrl;
            latestInfo = info;
            state = STATE_NEW_VERSION;
        } else {
            // latestInfo from an earlier check is kept here and on failure, so startDownload can
            // still use it.
            state = STATE_IDLE;
        }
        for (UpdateObserver observer : new ArrayList<>(observers)) {
            observer.onUpdateChecked(this);
        }
    }

    /**
     * Downloads the version found by the last check.
     */
    public void startDownload() {
        // This isn't tied to STATE_NEW_VERSION: after a failed or finished download, latestInfo is
        // still set, so the download can be started again.
        if (latestInfo == null || state == STATE_DOWNLOADING) {
            return;
        }
        File dir = new File(context.getFilesDir(), "update");
        dir.mkdirs();
        DownloadTask task = new DownloadTask();
        task.setUrl(latestInfo.downloadUrl);
        // The file is named by version code, for example files/update/ngonline_42.apk for code 42,
        // so a retry of the same version uses the same path.
        task.setSavePath(new File(dir, "ngonline_" + latestInfo.versionCode + ".apk").getAbsolutePath());
        task.setListener(new TaskListener() {
            @Override
            public void onTaskFinished(Task task) {
                onDownloadFinished((DownloadTask) task);
            }

            @Override
            public void onTaskProgress(Task task) {
                downloadProgress = ((DownloadTask) task).getProgress();
                for (UpdateObserver observer : new ArrayList<>(observers)) {
                    observer.onProgressChanged(UpdateManager.this);
                }
            }
        });
        downloadTask = task;
        downloadProgress = 0;
        setState(STATE_DOWNLOADING);
        task.run();
    }

    /**
     * Stops the download; the new version stays known, so it can be downloaded again.
     */
    public void cancelDownload() {
        if (state != STATE_DOWNLOADING) {
            return;
        }
        downloadTask.cancel();
        // The partial file is removed, so no unfinished package stays at that path.
        new File(downloadTask.getSavePath()).delete();
        downloadTask = null;
        downloadProgress = 0;
        setState(STATE_NEW_VERSION);
    }

    void onDownloadFinished(DownloadTask task) {
        downloadTask = null;
        if (task.getError() != null) {
            state = STATE_DOWNLOAD_FAILED;
            for (UpdateObserver observer : new ArrayList<>(observers)) {
                observer.onUpdateFailed(this);
            }
            return;
        }
        // Progress is set to 1 before setState, so observers reading it in onStateChanged see a
        // complete download.
        downloadProgress = 1.0f;
        setState(STATE_DOWNLOADED);
        install(new File(task.getSavePath()));
    }

    /**
     * Opens the system installer on the downloaded package, shared through the app's FileProvider.
     */
    private void install(File apk) {
        // The authority is the package name plus .fileprovider. It must match the provider
        // declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context, not an activity, starts the
        // installer. The grant lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private void setState(int newState) {
        state = newState;
        for (UpdateObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(this);
        }
    }

    public interface UpdateObserver {
        void onStateChanged(UpdateManager manager);

        void onProgressChanged(UpdateManager manager);

        void onUpdateFailed(UpdateManager manager);

        void onUpdateChecked(UpdateManager manager);
    }
}
