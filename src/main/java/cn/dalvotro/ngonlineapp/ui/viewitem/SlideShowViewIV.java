/*
 * Shows CourseInfo slides in a wrap-around ViewPager with two mirror pages, as in SlideShowViewII,
 * but each page is an inflated card with a rounded image, a title and a formatted publish time.
 * Pages take 80% of the pager width with a 10dp margin, so the neighbours' edges stay visible.
 * onPageSelected keeps currentIndex as the real item index, and a tap on any card's image reports
 * that index to ItemClickListener. The slideImage, titleText and timeText fields are reassigned by
 * each instantiateItem, so they point at whichever card was inflated last.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TimeFormatter;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import com.melderio.mediaplayer.utils.AppUtil;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;
import cn.dalvotro.ngonlineapp.ui.view.RoundImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 幻灯片控件
 */
public class SlideShowViewIV extends FrameLayout{

    /**
     * Real item index, not a pager position.
     */
    private int currentIndex = 0;

    private SlideAdapter adapter;

    private ViewPager viewPager;
    private Context context;

    /**
     * Overwritten by every instantiateItem; bindItem writes into these.
     */
    private RoundImageView slideImage;
    private TextView titleText;
    private TextView timeText;

    private List<CourseInfo> slideItems;
    private ItemClickListener itemClickListener;
    private ScheduledExecutorService scheduler;
    private SlideShowViewIV.SlideClickListener clickListener = new SlideShowViewIV.SlideClickListener();

    public SlideShowViewIV(Context context) {
        this(context, null);
    }

    public int getCurrentItem() {
        return this.currentIndex;
    }

    public void setOnItemViewClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Parses the fixed URL and returns only its host, dropping scheme and port; a malformed string
     * throws.
     */
    private static String getServerHost() throws MalformedURLException {
        // 接口地址
        URL u = new URL("http://api.service.example:9090");
        return u.getHost();
    }

    /**
     * While no items are held, the list is stored, the pager refreshed and moved to the first
     * item. Later calls rebuild the pager and start at the first
     * item.
     */
    public void setSlideItems(List<CourseInfo> items){
        // With no items held, the adapter is kept and only notified of the new count.
        if (this.slideItems == null || this.slideItems.size() == 0) {
            this.slideItems = items;
            viewPager.getAdapter().notifyDataSetChanged();
            currentIndex = 0;
            // Page 1 holds the first real item; page 0 mirrors the last.
            viewPager.setCurrentItem(this.currentIndex + 1, false);
            return;
        }

        // Setting the adapter again makes the pager discard its existing pages and build them
        // again at once on a laid-out pager, so the new list is taken first.
        this.slideItems = items;
        viewPager.setAdapter(adapter);

        currentIndex = 0;
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(this.currentIndex + 1, false);
        // Page 1 is passed to bindItem, which maps it back to item 0.
        adapter.bindItem(this.currentIndex+1);
    }

    public SlideShowViewIV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowViewIV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_slideshowiv, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new SlideAdapter();
        // 设置左右两边的缩略图
        viewPager.setPageMargin(AppUtil.dp2px(context,10));
        viewPager.setFocusable(true);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // clear() empties the stored list object itself; since setSlideItems keeps the caller's
        // reference, the caller's list is emptied too.
        clearSlideItems();
    }

    private void clearSlideItems(){
        if(this.slideItems!=null && this.slideItems.size()>0){
            this.slideItems.clear();
        }
    }
    public void stopSlide() {

    }

    protected void dispatchItemClick(int position) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position);
        }
    }

    /**
     * Same mapping as the wrap-around pager: with 4 items and 6 pages, 0 gives 3, 1 gives 0, and 5
     * gives (5-1)%4 = 0.
     */
    private int toRealIndex(int position) {
        if (position == 0) {
            return slideItems.size() - 1;
        }
        else {
            return (position - 1) % slideItems.size();
        }
    }

    private class SlideClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Reports currentIndex whichever card was tapped, so a tap on a peeking neighbour also
            // reports the centred item.
            dispatchItemClick(getCurrentItem());
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int currentIndex = toRealIndex(position);
            int fakeCount = viewPager.getAdapter().getCount();
            // A mirror page jumps without animation to its twin: with 4 items, page 0 goes to page
            // 4 and page 5 goes to page 1, and both show the same item.
            if (position == 0) {
                viewPager.setCurrentItem(fakeCount - 2, false);
            } else if (position == fakeCount - 1) {
                viewPager.setCurrentItem(1, false);
            }

            if (SlideShowViewIV.this.currentIndex != currentIndex) {
                SlideShowViewIV.this.currentIndex = currentIndex;
            }
        }
    }

    private class SlideAdapter extends PagerAdapter {
        private List<ImageView> imageViews = new ArrayList<ImageView>();

        /**
         * Acts only when position is below the size of imageViews; it then shows that page's item
         * in the shared card views, which belong to the card inflated last.
         */
        public void bindItem(int position){
            if (position >= imageViews.size()) {
                return;
            }
            int realIndex = toRealIndex(position);
            CourseInfo item = slideItems.get(realIndex);
            ImageLoader.displayImage(item.contentIcon, slideImage);
            slideImage.setOnClickListener(clickListener);
            titleText.setText(item.contentName);
            String publishTime = TimeFormatter.format(item.publishTime);
            timeText.setText(publishTime);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The root of layout_slide_image must be a RelativeLayout, or this cast throws.
            container.removeView((RelativeLayout)object);
        }

        @Override
        public int getCount() {
            if (slideItems == null)
                return 0;
            // Two extra pages for the mirrors; a null list gives 0, so the pager is empty until
            // items arrive.
            return slideItems.size() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realIndex = toRealIndex(position);
            CourseInfo item = slideItems.get(realIndex);

            // A fresh card is inflated for every instantiation; nothing is cached.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_slide_image, null);
            slideImage = (RoundImageView) view.findViewById(R.id.slide_image);
            titleText = (TextView) view.findViewById(R.id.title);
            timeText = (TextView) view.findViewById(R.id.time);
            // 15dp corners, converted to pixels for the current screen.
            int round = AppUtil.dp2px(container.getContext(),15);
            slideImage.setRectAdius(round);
            ImageLoader.displayImage(item.contentIcon, slideImage);
            slideImage.setOnClickListener(clickListener);
            titleText.setText(item.contentName);
            String publishTime = TimeFormatter.format(item.publishTime);
            timeText.setText(publishTime);

            ((ViewPager)container).addView(view);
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

        @Override
        public float getPageWidth(int position) {
            // Each page fills 80% of the pager width, leaving room for the neighbours.
            return 0.8f;
        }
    }

    /**
     * Receives a real item index.
     */
    public static interface ItemClickListener {
        void onItemClick(int position);
    }

}
