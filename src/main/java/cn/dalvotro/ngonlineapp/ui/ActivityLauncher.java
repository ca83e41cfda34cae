package cn.dalvotro.ngonlineapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ActivityHelper;
import app.util.PrefUtil;
import app.util.StatusBarUtil;
import app.cache.store.SplashCache;
import app.cache.store.SplashRecord;
import cn.dalvotro.business.parser.Splash;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.config.ConfigStrings;
import cn.dalvotro.ngonlineapp.ui.view.PrivacyDialog;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityLauncher extends Activity {

    public static int pageIndex;
    /**
     * Set to 0 on create and 1 once an ad is shown; onResume uses it to decide whether to restart
     * the two-second delay.
     */
    public static int splashShown;
    String privacyPrefKey = "sp_privacy";
    String versionPrefKey = "sp_version_code";
    private boolean privacyAccepted = false;
    long installedVersionCode;
    private long savedVersionCode;

    public static List<Splash> adList;

    private View launcherLayout;
    private View splashLayout;
    private ImageView splashImage;
    private TextView skipButton;
    private int skipMode; // 跳过按钮显示模式(1 显示跳过和倒计时， 2 只显示倒计时)
    Runnable jumpRunnable;
    private Runnable delayedRunnable;
    private int launchType; // 0 进入主页，其他只关闭当前页
    /**
     * Static, so the rotation position carries over between launcher instances in the same process
     * and is advanced once per showAd.
     */
    private static int adIndex;
    public static int pendingLaunches;
    public static boolean isFirstLaunch;
    Splash currentAd;
    private SplashRecord adCache;
    public List<Splash> cachedAdList = new ArrayList<Splash>();
    Handler handler; // 用于在指定时间点执行操作
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        getWindow().setBackgroundDrawable(null);
        StatusBarUtil.setFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);

        this.launchType = getIntent().getIntExtra("type", 0);

        this.launcherLayout = this.findViewById(R.id.layout_launcher);
        this.splashLayout = this.findViewById(R.id.layout_splash);
        this.splashImage = (ImageView) this.findViewById(R.id.layout_splash_img);

        this.launcherLayout.setVisibility(View.VISIBLE);
        this.splashLayout.setVisibility(View.GONE);

        this.showCopyright();
        this.splashShown = 0;
        this.skipButton = (TextView) this.findViewById(R.id.button_skip);
        this.findViewById(R.id.button_skip).setOnClickListener(new LauncherSkipClickListener(this));

        splashLayout.setOnClickListener(new LauncherLinkClickListener(this));
        this.handler = new Handler();
        this.checkPrivacy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.handler != null) {
            // Both runnables and the countdown are cancelled so nothing fires while the screen is
            // hidden; onResume re-posts them.
            this.handler.removeCallbacks(this.jumpRunnable);
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.delayedRunnable);
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only acts after a real pause, so the first onResume after create does nothing.
        if (!this.paused || this.handler == null) {
            return;
        }
        this.paused = false;
        if (this.jumpRunnable != null) {
            if (this.countDownTimer != null) {
                // CountDownTimer.start restarts from the full length, so a resumed ad counts and
                // waits its whole duration again instead of the time left.
                this.countDownTimer.start();
            }
            this.handler.postDelayed(this.jumpRunnable, this.currentAd.getDuration() * 1000);
        } else if (this.delayedRunnable != null && this.splashShown == 0) {
            this.handler.postDelayed(this.delayedRunnable, 2000);
        }
    }

    /**
     * 绑定投屏SDK
     */
    final void bindCastSdk() {
        LelinkSourceSDK.getInstance().bindSdk(this, ConfigStrings.getShortToken(), ConfigStrings.getBase32Token(), new CastBindListener(this));
    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        TextView content = (TextView) dialog.findViewById(R.id.tv_privacy_tips2);
        TextView affirmBtn = (TextView) dialog.findViewById(R.id.btn_enter);
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_refuse);
        dialog.show();

        String text = getResources().getString(R.string.privacy_tips2);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Both keys must occur in the text; indexOf gives -1 otherwise, and setSpan rejects a
        // negative start.
        int start1 = text.indexOf(key1);
        int start2 = text.indexOf(key2);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.myColors)), start1, start1 + key1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.myColors)), start2, start2 + key2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes 16 a size in density-independent pixels.
        spannable.setSpan(new AbsoluteSizeSpan(16, true), start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(16, true), start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new TermsClickableSpan(this), start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new PrivacyPolicyClickableSpan(this), start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the tap flash on the links; LinkMovementMethod is what
        // lets the clickable spans receive taps.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannable);

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // For example, a 1080 px wide display gives an 864 px dialog.
        p.width = (int) (d.getWidth() * 0.80);   //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效

        //同意按钮
        affirmBtn.setOnClickListener(new PolicyAgreeClickListener(this, dialog));
        //不同意按钮
        cancel.setOnClickListener(new PolicyRejectClickListener(this, dialog));

    }


    /**
     * 显示开屏广告图
     */
    final void showAd() {
        this.launcherLayout.setVisibility(View.GONE);
        this.splashLayout.setVisibility(View.VISIBLE);

        // Cached ads are read under key 1 and used only when no fresh adList is present.
        this.adCache = SplashCache.load().get(1L);

        if (adCache!=null)
            this.cachedAdList = adCache.splashList;

        this.splashShown = 1;

        if(adList != null && adList.size() > 0) { // 更新中


            // Lists with more than 10 ads rotate through the first 10 only: with 15 ads and
            // adIndex at 10 the index resets to 0.
            if (adList.size() > 10) { // 队列尺寸大于10
                // 处理广告轮播
                if (adIndex < 10) {
                    currentAd = adList.get(adIndex);
                } else {
                    adIndex = 0;
                    currentAd = adList.get(adIndex);
                }
            }else{

                // Shorter lists wrap at their size: with 3 ads and adIndex at 3 the first ad is
                // shown.
                if (adIndex < adList.size()) {
                    currentAd = adList.get(adIndex);
                } else {
                    adIndex = 0;
                    currentAd = adList.get(adIndex);
                }


            }
        }else if(this.cachedAdList != null && cachedAdList.size() > 0) { // 无更新的情况下从缓存中提取

            if (cachedAdList.size() > 10) { // 队列尺寸大于10
                // 处理广告轮播
                if (adIndex < 10) {
                    currentAd = cachedAdList.get(adIndex);
                } else {
                    adIndex = 0;
                    currentAd = cachedAdList.get(adIndex);
                }
            } else {

                if (adIndex < cachedAdList.size()) {
                    currentAd = cachedAdList.get(adIndex);
                } else {
                    adIndex = 0;
                    currentAd = cachedAdList.get(adIndex);
                }
            }

        } else { // 缓存中也不存在
             // With no ad anywhere, a stub that can be skipped and lasts 1 second is shown, giving
             // "跳过 1s" and a jump after one second.
             this.currentAd = new Splash();
             this.currentAd.setIfSkip(1);
             this.currentAd.setDuration(1);

        }

            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.splash) // 加载中图片
                    .showImageOnFail(R.drawable.splash) // 加载失败图片
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(this.currentAd.getIcon(), this.splashImage, options); //显示图片

            // 跳过按钮显示模式及倒计时
            if (currentAd.getIfSkip() == 1 && currentAd.getDuration() > 0) {
                this.skipMode = 1;
                this.skipButton.setText("跳过 " + this.currentAd.getDuration() + "s");
                countDownTimer = new SkipCountDown(this.currentAd.getDuration() * 1000, 1000);
                countDownTimer.start();
            } else if (this.currentAd.getIfSkip() == 0 && this.currentAd.getDuration() > 0) {
                this.skipMode = 2;
                this.skipButton.setText(this.currentAd.getDuration() + "s");
                countDownTimer = new SkipCountDown(this.currentAd.getDuration() * 1000, 1000);
                countDownTimer.start();
            } else if (currentAd.getIfSkip() == 1) {
                this.skipButton.setText("跳过");
            } else if (currentAd.getIfSkip() == 0) {
                this.skipButton.setVisibility(View.GONE);
            }

        jumpRunnable = new LauncherInitRunnable(this);

        handler.postDelayed(jumpRunnable, this.currentAd.getDuration() * 1000);
        // The index advances after posting the jump, so the next showAd takes the following ad.
        this.adIndex++;
    }


    /**
     * 跳转下一步
     */
    final void jumpToNext() {
        // Clearing the runnable stops onResume from posting the jump a second time.
        this.jumpRunnable = null;

        if(this.launchType == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        else {
            // Non-main launches drop the static ad list, so the next showAd falls back to the
            // cached list.
            this.adList = null;
            finish();
        }
    }

    SkipCountDown countDownTimer;

    /**
     * 倒计时器
     */
    class SkipCountDown extends CountDownTimer {
        public SkipCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (skipMode == 1) {
                // Rounding keeps the label whole: 4600 ms left shows "跳过 5s".
                skipButton.setText("跳过 " + Math.round(millisUntilFinished / 1000.0) + "s");
            } else if (skipMode == 2) {
                skipButton.setText(Math.round(millisUntilFinished / 1000.0) + "s");
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * 显示版权信息，包括年份
     */
    private void showCopyright() {
        TextView text = (TextView) this.findViewById(R.id.text_copyright);
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year.
        text.setText(String.format("Copyright©2015-%d All Rights Reserved",
                new Date().getYear() + 1900));
    }


    /**
     * 检查隐私政策
     */
    private void checkPrivacy() {
        // 获取本地相应配置(是否同意过隐私协议，版本号)
        installedVersionCode = ActivityHelper.getVersionCode(this);
        // Defaults of 0 and false apply when nothing is stored, which sends a first run to the
        // privacy dialog.
        savedVersionCode = (long) PrefUtil.get(this, versionPrefKey, 0L);
        privacyAccepted = (boolean) PrefUtil.get(this, privacyPrefKey, false);

        //判断隐私政策是否同意
        if (!privacyAccepted) {
            showPrivacyDialog();
        } else {
            this.bindCastSdk();
            // 延时 2 秒执行
            this.delayedRunnable = new LauncherTaskRunnable(this);
            this.handler.postDelayed(this.delayedRunnable, 2000);
        }
    }
}
