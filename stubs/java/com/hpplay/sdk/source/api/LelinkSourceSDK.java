// Stand-in for the Lelink cast SDK (com.hpplay.*): no registry serves it, and the cast receiver
// it drives is a device that can't be had here. It simulates one receiver on the local network:
// browsing finds it and connecting to it succeeds while the device is on a network, and
// a pushed media plays on a simulated clock (60 s, or the "duration" query parameter of the URL,
// in seconds) that reports its position every second. Every callback is delivered on the main
// looper.
package com.hpplay.sdk.source.api;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LelinkSourceSDK {
    private static final String TAG = "LelinkSourceSDK";
    private static final long DEFAULT_DURATION_S = 60;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    /** The simulated receiver that browsing finds. */
    public static final LelinkServiceInfo TEST_RECEIVER =
            new LelinkServiceInfo("test-tv-1", "Test TV", "127.0.0.1", true);

    private Handler mainHandler;
    private final Map<Integer, Object[]> options = new HashMap<Integer, Object[]>();
    private String appId;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkServiceInfo connected;

    private boolean playing;
    private boolean mediaLoaded;
    private long duration;
    private long position;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position++;
            if (position >= duration) {
                position = duration;
                playing = false;
                mediaLoaded = false;
                reportPosition();
                post(new PlayerEvent() {
                    void fire(ILelinkPlayerListener l) {
                        l.onCompletion();
                    }
                });
                return;
            }
            reportPosition();
            handler().postDelayed(this, 1000);
        }
    };

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    private Handler handler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void bindSdk(Context context, String appId, String appSecret, final IBindSdkListener listener) {
        this.appId = appId;
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBindCallback(true);
                }
            }
        });
    }

    public void unBindSdk() {
        stopClock();
        mediaLoaded = false;
        connected = null;
        appId = null;
    }

    /** The receiver is on the local network: it can be reached while the device has a network connection. */
    private static boolean receiverReachable() {
        ConnectivityManager manager = (ConnectivityManager) ActivityThread.currentApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Values are stored in options and never read again, so no option changes how this stub
     * behaves, whereas the real SDK applies the options it is given.
     */
    public void setOption(int option, Object... values) {
        options.put(option, values);
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    /**
     * Only the fixed TEST_RECEIVER is ever reported, in one callback and only while the device has
     * a network connection; the real SDK searches the local network and reports whatever receivers
     * it actually finds.
     */
    public void startBrowse() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (browseListener == null || !receiverReachable()) {
                    return;
                }
                List<LelinkServiceInfo> found = new ArrayList<LelinkServiceInfo>();
                found.add(TEST_RECEIVER);
                browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, found);
            }
        });
    }

    /**
     * Only logs, as nothing is left running after startBrowse's single post; the real SDK stops
     * its ongoing network discovery here.
     */
    public void stopBrowse() {
        Log.d(TAG, "stopBrowse");
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        playerListener = listener;
        return this;
    }

    /**
     * Succeeds only for a receiver whose uid matches TEST_RECEIVER, so any other receiver gets
     * onDisconnect with CONNECT_ERROR_FAILED, whereas the real SDK opens a connection to the
     * device that was chosen.
     */
    public void connect(final LelinkServiceInfo info) {
        final boolean reachable = receiverReachable() && info != null && isTestReceiver(info);
        if (reachable) {
            connected = info;
        }
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (connectListener == null) {
                    return;
                }
                if (reachable) {
                    connectListener.onConnect(info, IConnectListener.CONNECT_TYPE_LELINK);
                } else {
                    connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED,
                            IConnectListener.CONNECT_ERROR_IO);
                }
            }
        });
    }

    public boolean disConnect(final LelinkServiceInfo info) {
        if (info == null || connected == null || !isTestReceiver(info)) {
            return false;
        }
        stopClock();
        mediaLoaded = false;
        connected = null;
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onDisconnect(info, IConnectListener.CONNECT_INFO_DISCONNECT, 0);
                }
            }
        });
        return true;
    }

    /**
     * The URL is never fetched or sent anywhere; it only sets the simulated clock's length,
     * whereas the real SDK hands the URL to the receiver, which loads and plays it.
     */
    public void startPlayMedia(LelinkPlayerInfo info) {
        LelinkServiceInfo target = info.getLelinkServiceInfo() != null ? info.getLelinkServiceInfo() : connected;
        if (connected == null || target == null || !isTestReceiver(target)) {
            post(new PlayerEvent() {
                void fire(ILelinkPlayerListener l) {
                    l.onError(ILelinkPlayerListener.PUSH_ERROR_INIT, ILelinkPlayerListener.PUSH_ERROR_NOT_CONNECTED);
                }
            });
            return;
        }
        stopClock();
        duration = durationOf(info.getUrl());
        position = 0;
        mediaLoaded = true;
        post(new PlayerEvent() {
            void fire(ILelinkPlayerListener l) {
                l.onLoading();
            }
        });
        startClock();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        stopClock();
        post(new PlayerEvent() {
            void fire(ILelinkPlayerListener l) {
                l.onPause();
            }
        });
    }

    public void resume() {
        if (!mediaLoaded || playing) {
            return;
        }
        startClock();
    }

    public void seekTo(int seconds) {
        if (!mediaLoaded) {
            return;
        }
        position = Math.max(0, Math.min(seconds, duration));
        final int at = (int) position;
        post(new PlayerEvent() {
            void fire(ILelinkPlayerListener l) {
                l.onSeekComplete(at);
            }
        });
        reportPosition();
    }

    public void stopPlay() {
        if (!mediaLoaded) {
            return;
        }
        stopClock();
        mediaLoaded = false;
        post(new PlayerEvent() {
            void fire(ILelinkPlayerListener l) {
                l.onStop();
            }
        });
    }

    private void startClock() {
        playing = true;
        post(new PlayerEvent() {
            void fire(ILelinkPlayerListener l) {
                l.onStart();
            }
        });
        reportPosition();
        handler().postDelayed(tick, 1000);
    }

    private void stopClock() {
        playing = false;
        handler().removeCallbacks(tick);
    }

    private void reportPosition() {
        final long d = duration;
        final long p = position;
        post(new PlayerEvent() {
            void fire(ILelinkPlayerListener l) {
                l.onPositionUpdate(d, p);
            }
        });
    }

    private void post(final PlayerEvent event) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    event.fire(playerListener);
                }
            }
        });
    }

    private abstract static class PlayerEvent {
        abstract void fire(ILelinkPlayerListener l);
    }

    private static boolean isTestReceiver(LelinkServiceInfo info) {
        return TEST_RECEIVER.getUid().equals(info.getUid());
    }

    private static long durationOf(String url) {
        if (url != null) {
            try {
                String d = Uri.parse(url).getQueryParameter("duration");
                if (d != null) {
                    return Math.max(1, Long.parseLong(d));
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "no duration in " + url, e);
            }
        }
        return DEFAULT_DURATION_S;
    }
}
