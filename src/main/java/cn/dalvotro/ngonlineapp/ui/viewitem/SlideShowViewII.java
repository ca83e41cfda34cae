/*
 * Shows CourseInfo slides in a ViewPager that wraps around. The adapter reports two extra pages:
 * page 0 mirrors the last item and the final page mirrors the first, and onPageSelected jumps from
 * either mirror to its real twin without animation. currentIndex holds the real item index, which
 * drives the dot row, the title and the index passed to ItemClickListener. Auto-play posts
 * autoScrollTask on a Handler three seconds after each scheduleNextSlide; repeated start or stop
 * calls do nothing, and a user drag pauses it until the pager settles. setSlideItems must receive
 * a non-empty list before pages or dots are used.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 幻灯片控件
 */
public class SlideShowViewII extends FrameLayout{

    private SlideAdapter adapter;
    private LinearLayout dotLayout;
    private TextView titleView;
    private Context context;

    private List<View> dotViews;
    private ItemClickListener itemClickListener;
    private Handler handler = new Handler();
    /**
     * Set by startAutoPlay and cleared by stopAutoPlay; each returns early when the flag already
     * matches.
     */
    private boolean isPlaying = false;
    private Runnable autoScrollTask = new SlideShowIIAutoPlayTask(this);
    private SlideClickListener clickListener = new SlideClickListener();

    ViewPager viewPager;
    List<CourseInfo> slideItems;
    /**
     * Real item index, from 0 to size-1, not a pager position.
     */
    int currentIndex = 0;

    public SlideShowViewII(Context context) {
        this(context, null);
    }

    public int getCurrentItem() {
        return this.currentIndex;
    }

    public void setOnItemViewClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSlideItems(List<CourseInfo> items){
        // Setting the adapter again makes the pager discard its existing pages and start over, at
        // once on a laid-out pager, so the new list is taken first.
        this.slideItems = items;
        viewPager.setAdapter(adapter);
        // currentIndex is reset before refreshDots so that dot 0 is the one highlighted.
        currentIndex = 0;
        refreshDots();
        viewPager.getAdapter().notifyDataSetChanged();
        // Page 1 is the first real item, since page 0 mirrors the last.
        viewPager.setCurrentItem(this.currentIndex + 1, false);
        // Reads element 0, so an empty list throws here.
        CourseInfo item = slideItems.get(0);
        titleView.setText(item.contentName);
        // Does nothing if auto-play is already running, so the pending post keeps its timing.
        startAutoPlay();
    }

    public SlideShowViewII(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Queues one run of autoScrollTask after 3000 ms.
     */
    final void scheduleNextSlide() {
        handler.postDelayed(autoScrollTask, 3 * 1000);
    }

    private void initDots() {
        dotViews = new ArrayList<View>();
    }

    /**
     * Builds one dot per item in item order, so dotViews indexes match the real indices used by
     * onPageSelected; the dot at currentIndex is highlighted and its title shown.
     */
    private void refreshDots() {
        dotViews.clear();
        dotLayout.removeAllViews();
        for(int i = 0; i < this.slideItems.size(); i++){
            CourseInfo item = this.slideItems.get(i);
            View dotView = LayoutInflater.from(context).inflate(R.layout.roll_slide_dot, null);
            if (i == currentIndex){
                setDotSelected(dotView, true);
                titleView.setText(item.contentName);
            }
            else {
                setDotSelected(dotView, false);
            }
            dotLayout.addView(dotView);
            dotViews.add(dotView);
        }
    }

    public void stopAutoPlay() {
        if (!isPlaying) {
            return;
        }
        isPlaying = false;
        // Removes the pending post, so no slide advance happens after stopping.
        handler.removeCallbacks(autoScrollTask);
    }

    public SlideShowViewII(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_slideshowii, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleView = (TextView)findViewById(R.id.text);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        adapter = new SlideAdapter();
        viewPager.setFocusable(true);
        // The list is still null here, so getCount gives 0 and the pager starts empty.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        initDots();
    }

    public void startAutoPlay() {
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        scheduleNextSlide();
    }

    /**
     * The black highlight is used only when both NGApplication.grayModeActive and
     * grayableTabVisible are set.
     */
    private void setDotSelected(View view, boolean selected) {
        View dotView = view.findViewById(R.id.view_dot);
        if (selected) {
            if (NGApplication.grayModeActive && NGApplication.grayableTabVisible) {
                dotView.setBackgroundResource(R.drawable.slide_dot_black_highlight);
            }
            else {
                dotView.setBackgroundResource(R.drawable.slide_dot_highlight);
            }
        }
        else {
            dotView.setBackgroundResource(R.drawable.slide_dot_normal);
        }
    }

    /**
     * Maps a pager position to an item index. With 3 items the pager has 5 pages: 0 gives 2, 1
     * gives 0, 2 gives 1, 3 gives 2, and 4 gives (4-1)%3 = 0.
     */
    private int toRealIndex(int position) {
        if (position == 0) {
            return slideItems.size() - 1;
        }
        else {
            return (position - 1) % slideItems.size();
        }
    }

    public void release() {
        stopAutoPlay();
        adapter.clearImages();
    }

    protected void dispatchItemClick(int position) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Set by every drag, so when the pager next goes idle auto-play restarts, even if it had
         * been stopped before the drag.
         */
        private boolean resumeOnIdle = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    resumeOnIdle = true;
                    stopAutoPlay();
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    if (resumeOnIdle) {
                        resumeOnIdle = false;
                        startAutoPlay();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The local shadows the field; the field is reached through SlideShowViewII.this.
            int currentIndex = toRealIndex(position);
            int fakeCount = viewPager.getAdapter().getCount();
            // On a mirror page the pager jumps without animation to the page showing the same
            // item: with 3 items, page 0 goes to page 3 and page 4 goes to page 1.
            if (position == 0) {
                viewPager.setCurrentItem(fakeCount - 2, false);
            } else if (position == fakeCount - 1) {
                viewPager.setCurrentItem(1, false);
            }

            // The old dot is cleared before the field moves to the new index; a jump between twins
            // maps to the same index and skips this.
            if (SlideShowViewII.this.currentIndex != currentIndex) {
                setDotSelected(dotViews.get(SlideShowViewII.this.currentIndex), false);
                setDotSelected(dotViews.get(currentIndex), true);
                SlideShowViewII.this.currentIndex = currentIndex;
            }

            CourseInfo item = slideItems.get(currentIndex);
            titleView.setText(item.contentName);
        }
    }

    private class SlideClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            dispatchItemClick(getCurrentItem());
        }
    }

    private class SlideAdapter extends PagerAdapter {
        /**
         * One ImageView per pager position, kept after destroyItem so that the same position
         * reuses its view.
         */
        private List<ImageView> imageViews = new ArrayList<ImageView>();

        void clearImages() {
            for(ImageView view : imageViews) {
                view.setImageDrawable(null);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the pager but stays cached in imageViews.
            container.removeView((ImageView)object);
        }

        @Override
        public int getCount() {
            if (slideItems == null)
                return 0;
            // Two extra pages for the wrap-around mirrors; a null list gives 0, so the pager shows
            // nothing.
            return slideItems.size() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realIndex = toRealIndex(position);
            CourseInfo item = slideItems.get(realIndex);
            ImageView imageView = obtainImageView(container,position);
            ImageLoader.displayImage(item.contentIcon, imageView);
            // Every page shares one listener, which reports currentIndex rather than anything
            // about the tapped view.
            imageView.setOnClickListener(clickListener);
            ((ViewPager)container).addView(imageView);
            return imageView;
        }

        private ImageView obtainImageView(ViewGroup container, int position) {
            if (position >= imageViews.size()) {
                // Pads with nulls up to position: with 2 views cached and position 4, three nulls
                // are added so that index 4 exists.
                int minCapacity = (position - imageViews.size()) + 1;
                for (int i = 0; i < minCapacity; i++) {
                    imageViews.add(null);
                }
            }
            ImageView view = imageViews.get(position);
            if (view != null) {
                return view;
            }
            view = new ImageView(container.getContext(),null);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViews.set(position, view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }

    }

    /**
     * Receives a real item index, not a pager position.
     */
    public static interface ItemClickListener {
        void onItemClick(int position);
    }

}
