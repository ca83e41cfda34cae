/*
 * Hosts the app's five-tab home screen: a ViewPager shows one fragment per tab, and a bottom bar
 * of icon-and-text tabs mirrors the selected page. Tab clicks and page swipes both go through
 * switchTab, which un-highlights the old tab, highlights the new one and stores currentTab, so the
 * bar and the pager stay in step. It also measures the screen and starts a location service whose
 * first broadcast fills the static latitude and longitude. It also warns on rooted devices and
 * needs two back presses to exit.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalvotro.location.LocationKeys;
import cn.dalvotro.location.LocationSvc;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.list.FraMy;
import cn.dalvotro.ngonlineapp.ui.list.FraNavigation;
import cn.dalvotro.ngonlineapp.ui.list.FraPost;
import cn.dalvotro.ngonlineapp.ui.list.FraSuggestion;
import cn.dalvotro.ngonlineapp.ui.list.FraTopic;
import cn.dalvotro.ngonlineapp.ui.view.ConfirmDialog;

import app.util.RootChecker;
import app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页（分五个tab）
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    //五个tab初始化状态
    private ImageView tabIcon1;
    private ImageView tabIcon2;
    private ImageView tabIcon3;
    private ImageView tabIcon4;
    private ImageView tabIcon5;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private TextView tabText4;
    private TextView tabText5;
    /**
     * Clickable containers for each tab; their ids tab_1 to tab_5 map to currentTab values 0 to 4
     * in onClick.
     */
    private View tab1;
    private View tab2;
    private View tab3;
    private View tab4;
    private View tab5;

    //切换tab时页面滑动容器
    private ViewPager contentPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Holds the fragments in tab order; TabPagerAdapter keeps this same list instance, so changing
     * it here changes what the pager shows after notifyDataSetChanged.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Zero-based, 0 to 4, shared by the tab bar and the pager; switchTab is the only method that
     * writes it.
     */
    private int currentTab = 0;//当前tab

    /**
     * Static and public, shared by all instances; both keep the default 0.0 until LocationReceiver
     * parses a location broadcast.
     */
    public static double latitude, longitude;
    /**
     * Filled in onCreate from the default display in pixels; 0 before any MainActivity has been
     * created.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Static, so it outlives this activity instance; onDestroy resets it to false so a new
     * instance does not exit on its first back press.
     */
    static Boolean exitPending = false;
    /**
     * Runs the task scheduled by the first back press; once onDestroy cancels it, this Timer
     * cannot schedule again.
     */
    private Timer exitTimer = new Timer();
    private ProgressDialog progressDialog;
    /**
     * Non-null only while registered; LocationReceiver and onDestroy both null it after
     * unregistering, so the receiver is unregistered at most once.
     */
    private LocationReceiver locationReceiver;

    /**初始化tab点击事件监听器*/
    private void initViews() {
        tabIcon1 = (ImageView) findViewById(R.id.tab_icon_1);
        tabText1 = (TextView) findViewById(R.id.tab_text_1);
        tab1 = findViewById(R.id.tab_1);

        tabIcon2 = (ImageView) findViewById(R.id.tab_icon_2);
        tabText2 = (TextView) findViewById(R.id.tab_text_2);
        tab2 = findViewById(R.id.tab_2);

        tabIcon3 = (ImageView) findViewById(R.id.tab_icon_3);
        tabText3 = (TextView) findViewById(R.id.tab_text_3);
        tab3 = findViewById(R.id.tab_3);

        tabIcon4 = (ImageView) findViewById(R.id.tab_icon_4);
        tabText4 = (TextView) findViewById(R.id.tab_text_4);
        tab4 = findViewById(R.id.tab_4);

        tabIcon5 = (ImageView) findViewById(R.id.tab_icon_5);
        tabText5 = (TextView) findViewById(R.id.tab_text_5);
        tab5 = findViewById(R.id.tab_5);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);

        contentPager = (ViewPager) findViewById(R.id.content_container);
        // With five pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // tear fragments down.
        contentPager.setOffscreenPageLimit(4);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOnPageChangeListener(pagerAdapter); //左右滑动时也相应的改变tab状态的监听器

        // This order fixes the tab mapping: indexes 0 to 4 match tab_1 to tab_5 and the titles in
        // TabPagerAdapter.
        fragments.add(new FraSuggestion());
        fragments.add(new FraTopic());
        fragments.add(new FraNavigation());
        fragments.add(new FraMy());
        fragments.add(new FraPost());

        // 切换到第1个tab，初始化tab状态
        pagerAdapter.setFragments(fragments);
        // An old tab of -1 matches no case, so nothing is un-highlighted and only tab 0 is
        // highlighted; currentTab becomes 0 before the pager is set to it.
        switchTab(-1, 0);
        contentPager.setCurrentItem(currentTab, false);

    }

    /** 获取当前的位置 */
    public List<Double> getLocation() {
        // Returns a new two-element list, latitude first and longitude second, read from the
        // static fields, e.g. [0.0, 0.0] before any location arrives.
        List<Double> paras = new ArrayList<Double>();
        paras.add(latitude);
        paras.add(longitude);
        return paras;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 五个tab的点击事件中，切换到对应的fragment并且设置当前的tab状态
            case R.id.tab_1:
                // A click on the tab already shown returns early and also skips setCurrentItem.
                if (currentTab == 0) {
                    return;
                }
                switchTab(currentTab, 0);
                break;
            case R.id.tab_2:
                if (currentTab == 1) {
                    return;
                }
                switchTab(currentTab, 1);
                break;
            case R.id.tab_3:
                if (currentTab == 2) {
                    return;
                }
                switchTab(currentTab, 2);
                break;
            case R.id.tab_4:
                if (currentTab == 3) {
                    return;
                }
                switchTab(currentTab, 3);
                break;
            case R.id.tab_5:
                if (currentTab == 4) {
                    return;
                }
                switchTab(currentTab, 4);
                break;
            default:
                break;
        }
        // switchTab has already set currentTab, so the onPageSelected this call triggers sees the
        // same position and returns without a second switch; false jumps without animation.
        contentPager.setCurrentItem(currentTab, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StatusBarUtil.setStatusBarDarkFont(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.titleBackground));

        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        NGApplication.setCurrentContext(MainActivity.this);
        //去掉窗口背景
        getWindow().setBackgroundDrawable(null);
        initViews();

        // The receiver is registered before the service starts, so a broadcast sent as soon as the
        // service runs is not missed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationKeys.action);

        locationReceiver = new LocationReceiver();
        registerReceiver(locationReceiver, intentFilter);
        Intent intentSvc = new Intent();
        intentSvc.setClass(MainActivity.this, LocationSvc.class);
        startService(intentSvc);

        //Root权限弹窗提示
        if (RootChecker.isRooted()) {
            new ConfirmDialog(this).builder().setMessage("检测到您的手机正处于root权限，会存在数据泄露的风险").setPositiveButton("确定", new MainActivityNoOpClickListener(this)).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending task from the first back press from running after the
        // activity is gone.
        exitTimer.cancel();
        exitPending = false;
        // Skipped when LocationReceiver has already unregistered itself; unregistering the same
        // receiver twice throws IllegalArgumentException.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press arms exitPending, shows a centered toast and schedules
        // ResetFlagTask to run after 2000 ms. A second press while still armed finishes the
        // activity and ends the process with System.exit(0).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                Toast toast = Toast.makeText(getBaseContext(),
                        getString(R.string.quit_conform),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                ResetFlagTask task = new ResetFlagTask(this);
                exitTimer.schedule(task, 2000);
            } else {
                this.finish();
                System.exit(0);
            }
        }
        // Reports every key as unhandled; super.onKeyDown is never called.
        return false;
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 接收缓存位置定位信息的广播
     */
    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any other action, although the filter registered in onCreate lists only
            // LocationKeys.action.
            if (!intent.getAction().equals(LocationKeys.action)) {
                return;
            }
            // The extra is a JSON string read under the LocationKeys key names. A JSONException
            // stops at the failing key, so latitude can be updated while longitude keeps its old
            // value.
            String locationStr = intent.getStringExtra(LocationKeys.module);
            try {
                JSONObject jsonObj = new JSONObject(locationStr);
                MainActivity.latitude = jsonObj.getDouble(LocationKeys.latitudeKey);
                MainActivity.longitude = jsonObj.getDouble(LocationKeys.longitudeKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unregisters after the first matching broadcast, whether or not parsing succeeded, so
            // one location is taken per instance; nulling the field keeps onDestroy from
            // unregistering it again.
            MainActivity.this.unregisterReceiver(this);
            locationReceiver = null;
        }
    }


    /** 切换到指定tab的fragment */
    private void switchTab(int oldTab, int newTab) {
        // 取消旧tab的状态高亮
        switch (oldTab) {
            // Values outside 0 to 4, such as the -1 from initViews, match no case and change
            // nothing here.
            case 0:
                tabIcon1.setImageResource(R.drawable.tab_recommend_n);
                tabText1.setTextColor(getResources().getColor(R.color.tab_normal));
                break;
            case 1:
                tabIcon2.setImageResource(R.drawable.tab_zt_n);
                tabText2.setTextColor(getResources().getColor(R.color.tab_normal));
                break;
            case 2:
                tabIcon3.setImageResource(R.drawable.tab_navigation_n);
                tabText3.setTextColor(getResources().getColor(R.color.tab_normal));
                break;
            case 3:
                tabIcon4.setImageResource(R.drawable.tab_my_n);
                tabText4.setTextColor(getResources().getColor(R.color.tab_normal));
                break;
            case 4:
                tabIcon5.setImageResource(R.drawable.tab_post_n);
                tabText5.setTextColor(getResources().getColor(R.color.tab_normal));
                break;
        }
        // 设置新tab的高亮状态
        switch (newTab) {
            case 0:
                tabIcon1.setImageResource(R.drawable.tab_recommend_h);
                tabText1.setTextColor(getResources().getColor(R.color.tab_highlight));
                break;
            case 1:
                tabIcon2.setImageResource(R.drawable.tab_zt_h);
                tabText2.setTextColor(getResources().getColor(R.color.tab_highlight));
                break;
            case 2:
                tabIcon3.setImageResource(R.drawable.tab_navigation_h);
                tabText3.setTextColor(getResources().getColor(R.color.tab_highlight));
                break;
            case 3:
                tabIcon4.setImageResource(R.drawable.tab_my_h);
                tabText4.setTextColor(getResources().getColor(R.color.tab_highlight));
                break;
            case 4:
                tabIcon5.setImageResource(R.drawable.tab_post_h);
                tabText5.setTextColor(getResources().getColor(R.color.tab_highlight));
                break;
        }
        // Stored even when newTab matched no case, so callers must pass 0 to 4.
        currentTab = newTab;
    }

    /**
     * Tab容器，用于存放fragment
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Five titles in tab order; getPageTitle indexes this array directly, so a position of 5
         * or more throws ArrayIndexOutOfBoundsException.
         */
        private final String[] tabTitles = {"推荐", "专题", "导航", "发现", "我的"};
        ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        public void setFragments(ArrayList<Fragment> fragments) {
            mFragments = fragments;
            // Tells the pager the page set changed; because getItemPosition returns POSITION_NONE,
            // every existing page is treated as removed and rebuilt.
            notifyDataSetChanged();
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Returning POSITION_NONE for every object makes each notifyDataSetChanged rebuild all
         * pages instead of keeping existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A click has already run switchTab before setCurrentItem, so only swipes reach the
            // switch below; the comparison prevents a second, redundant switch.
            if (currentTab == position) {
                return;
            }
            int oldTab = currentTab;
            switchTab(oldTab, position);
        }
    }
}
