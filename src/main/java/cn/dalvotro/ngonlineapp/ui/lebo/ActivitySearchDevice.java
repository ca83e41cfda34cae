/*
 * Browses for devices with LelinkSourceSDK and returns the one the user picks to the caller.
 * startBrowse2 begins a browse, shows a progress dialog and arms a 10-second BrowseTimeoutTask.
 * BrowseListener dismisses the dialog and posts the results to DeviceSearchHandler, which fills
 * the RecyclerView or, if the list is empty, shows a help page. The progressDialog field acts as
 * the shared in-progress flag: the listener, the timeout and the dismiss listener each clear it,
 * and the timeout only acts while it is still set.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.BrowseAdapter;

import com.dsbridge.DWebView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivitySearchDevice extends NgxBaseActivity {

    static String TAG = "ActivitySearchDevice";
    /**
     * Message code for a browse result; BrowseListener sends the literal 100, so both values must
     * change together.
     */
    private static final int MSG_SEARCH_RESULT = 100;

    private RelativeLayout iconLayout, noDeviceLayout;
    private ImageView refreshButton, helpButton;
    private DWebView webView;

    private RecyclerView recyclerView;
    private IBrowseListener browseListener = new BrowseListener(this);
    DeviceSearchHandler handler;
    BrowseAdapter deviceAdapter;
    LelinkServiceInfo selectedInfo;
    ProgressDialog progressDialog;

    /**
     * Both are bound to the main looper because initViews creates them on the UI thread;
     * timeoutTask holds the task from the latest startBrowse2 call.
     */
    private Handler timeoutHandler;
    private Runnable timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        getWindow().setBackgroundDrawable(null);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending timeout so it cannot fire while the screen is out of the foreground.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the browse and unregisters the listener so results no longer reach this activity.
        // Any open dialog is then dismissed, since a dialog still showing when its activity is
        // destroyed leaks its window.
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().setBrowseResultListener(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        helpButton = (ImageView) findViewById(R.id.help);
        noDeviceLayout = (RelativeLayout) findViewById(R.id.no_device_layout);
        webView = (DWebView) findViewById(R.id.webview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_browse);

        deviceAdapter = new BrowseAdapter(getApplicationContext());
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new DeviceSelectListener(this));

        iconLayout.setOnClickListener(new CloseSearchListener(this));
        helpButton.setOnClickListener(new OpenGuideListener(this));
        LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener);
        handler = new DeviceSearchHandler(ActivitySearchDevice.this);
        timeoutHandler = new Handler();
        startBrowse2();

        refreshButton.setOnClickListener(new RefreshListener(this));
    }

    /**
     * Starts an SDK browse and replaces progressDialog with a new dialog that outside touches
     * cannot close. It then posts a new timeout 1000 * 10 = 10,000 ms ahead, and RefreshListener
     * runs all of this again on each refresh.
     */
    final void startBrowse2() {
        LelinkSourceSDK.getInstance().startBrowse();
        progressDialog = new ProgressDialog(this);
        progressDialog.setOnDismissListener(new DialogDismissListener(this));
        progressDialog.setMessage("正在搜索设备");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        timeoutTask = new BrowseTimeoutTask(this);
        timeoutHandler.postDelayed(timeoutTask, 1000 * 10);
    }

    /**
     * Swaps the list for the no-device layout and loads the help page into its web view, keeping
     * followed links in place.
     */
    final void showNoDeviceGuide() {
        recyclerView.setVisibility(View.GONE);
        noDeviceLayout.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new SearchWebViewClient(this));
        webView.loadUrl("https://cdn.hpplay.com.cn/h5/app/helpGuide.html");
    }

    private void onDevicesFound(List<LelinkServiceInfo> devices) {
        // Example: three devices make the list visible with those three rows, while an empty list
        // shows the help page instead.
        if (devices.size() > 0) {
            noDeviceLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            deviceAdapter.setItems(devices);
        } else {
            showNoDeviceGuide();
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive;
     * messages arriving after it is collected are dropped.
     */
    public static class DeviceSearchHandler extends Handler {
        private WeakReference<ActivitySearchDevice> activityRef;

        DeviceSearchHandler(ActivitySearchDevice activity) {
            this.activityRef = new WeakReference<ActivitySearchDevice>(activity);
        }

        public void handleMessage(Message msg) {
            ActivitySearchDevice activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SEARCH_RESULT:
                    // The cast of msg.obj is unchecked; any exception from it or from updating the
                    // views is logged under TAG instead of crashing.
                    try {
                        if (msg.obj != null) {
                            activity.onDevicesFound((List<LelinkServiceInfo>) msg.obj);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }


}
