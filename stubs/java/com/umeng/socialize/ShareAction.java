// Stand-in for Umeng U-Share (com.umeng.socialize.*): no registry serves it, and the social
// platforms it shares to can't be had here. open() shows the share board (a dialog listing the
// display list); choosing a platform goes to the board listener if one is set, else shares to it.
// share() hands the link to the platform's client app (an ACTION_SEND intent to its package) and
// reports to the share listener, on the main looper: onError with U-Share's error 2008 when the
// client isn't installed on the device (Weibo falls back to its web page, as U-Share does), else
// onStart and then onResult, or onCancel where the clients' users back out (clientsCancel).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    /** The users of the platforms' client apps back out of each share instead of sending it. */
    public static boolean clientsCancel;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMShareListener shareListener;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.shareListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        board = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA chosen = displayList[which];
                        dialog.dismiss();
                        if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(chosen), chosen);
                        } else {
                            setPlatform(chosen);
                            share();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        board.show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": "
                + (web != null ? web.getTitle() + " " + web.toUrl() : null));
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = shareListener;
        final String client = target == null ? null : target == SHARE_MEDIA.SINA ? "com.sina.weibo"
                : target == SHARE_MEDIA.QQ || target == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        final boolean installed = client != null && isInstalled(client);
        if (installed) {
            Intent send = new Intent(Intent.ACTION_SEND).setPackage(client).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, web != null ? web.getTitle() : null)
                    .putExtra(Intent.EXTRA_TEXT, web != null ? web.toUrl() : null);
            activity.startActivity(send);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (target == null) {
                    listener.onError(null, new IllegalStateException("no platform set"));
                    return;
                }
                if (!installed && target != SHARE_MEDIA.SINA) {
                    listener.onError(target, new Throwable("错误码：2008 错误信息：没有安装应用"));
                    return;
                }
                listener.onStart(target);
                if (clientsCancel) {
                    listener.onCancel(target);
                } else {
                    listener.onResult(target);
                }
            }
        });
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
