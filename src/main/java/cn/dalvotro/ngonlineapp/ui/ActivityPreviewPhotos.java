/*
 * A full-screen pager previews the image URLs passed in the Intent, starting at a given index and
 * showing an "n/total" counter. onCreate reads both extras before initViews, which needs the index
 * and the list size to set the counter and the first page. PhotoPagerAdapter inflates one
 * PhotoView page per URL and loads the image through Universal Image Loader. PageChangeListener
 * keeps the counter in step with the selected page.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StatusBarUtil;

import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览类
 */
public class ActivityPreviewPhotos extends AppCompatActivity {

    /** 分页控件 */
    private HackyViewPager photoPager;

    /** 图片序号 */
    private TextView indexText;

    /** 当前位置 */
    private int index = 0;

    /** 所有图片的url */
    private ArrayList<String> imageUrls = new ArrayList<>();

    /** 按钮底部布局 */
    private RelativeLayout iconLayout;

    /** 初始化界面 */
    private void initViews() {
        iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
        indexText = (TextView) findViewById(R.id.picture_iv_index);
        photoPager = (HackyViewPager) findViewById(R.id.view_pager);
        // The counter is 1-based: index 2 with five URLs reads "3/5".
        indexText.setText((index + 1) + "/" + imageUrls.size());
        photoPager.setAdapter(new PhotoPagerAdapter());
        photoPager.setOnPageChangeListener(new PageChangeListener());
        // Called after the adapter is set so the requested page exists to jump to.
        photoPager.setCurrentItem(index);
        iconLayout.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photos);
        NGApplication.setCurrentContext(this);
        Intent intent = getIntent();
        // The index defaults to 0 when absent; the "imagesUrl" list replaces the empty list the
        // field starts with.
        index = intent.getIntExtra("index", 0);
        imageUrls =  intent.getStringArrayListExtra("imagesUrl");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status bar styling is reapplied on every resume: dark font and a black colour on a
        // translucent bar.
        StatusBarUtil.setStatusBarDarkFont(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.black));
    }

    /**
     * 分页滑动
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Uses the same 1-based format as initViews, so selecting page 0 of 4 shows "1/4".
            indexText.setText((position + 1) + "/" + imageUrls.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**  图片Adapter */
    class PhotoPagerAdapter extends PagerAdapter {
        final ActivityPreviewPhotos activity = ActivityPreviewPhotos.this;

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }


        @Override
        @SuppressLint("InflateParams")
        public Object instantiateItem(ViewGroup container, int position) {

            View view = getLayoutInflater().inflate(R.layout.news_picture_item, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.picture_iv_item);
            imageView.setTag(imageUrls.get(position));

            // The same placeholder shows while loading and on failure; memory and disk caching let
            // revisited pages be served from cache.
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.favorite_default)
                    .showImageOnFail(R.drawable.favorite_default)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, options);

            imageView.setOnPhotoTapListener(new PhotoTapListener(this));
            // The page is added here, and destroyItem removes that same view when the pager drops
            // the page.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
