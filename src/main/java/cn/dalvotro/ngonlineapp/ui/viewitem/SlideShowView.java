/*
 * Endless image carousel for a list of CourseInfo slides, with a title line and one indicator dot
 * per slide. The adapter adds a copy of the last slide before the first page and a copy of the
 * first slide after the last. toRealPosition maps pager positions back to slide indexes, and
 * PageChangeHandler jumps from either copy to its real page while keeping currentIndex, the lit
 * dot and the title in step. Auto-play posts autoScrollTask on a Handler with a 3000 ms delay and
 * is paused during a drag. No pages show until setSlideItems supplies slides.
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
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SlideShowView extends FrameLayout {

	ViewPager viewPager;
	private SlideAdapter adapter;
	private Context context;
	private TextView titleView;
	private LinearLayout dotLayout;
	/**
	 * One inflated dot per slide, indexed by real slide position and kept in the same order as
	 * dotLayout's children.
	 */
	private List<View> dotViews;
    List<CourseInfo> slides;

	/**
	 * Real slide index from 0 to size - 1, not the pager position; the dots, the title and click
	 * dispatch all use it.
	 */
	int currentIndex = 0;
	// 自动滚动用的Handler
	private Handler handler = new Handler();
	/**
	 * Guards start and stop, so a second start does not post the task again and a stop without a
	 * start removes nothing.
	 */
	private boolean autoPlaying = false;
	private Runnable autoScrollTask = new SlideShowAutoPlayTask(this);
	private SlideClickListener clickListener = new SlideClickListener();
	private OnItemViewClickListener itemClickListener;

	public SlideShowView(Context context) {
		this(context, null);
	}

	/* 当前项的实际位置 */
	public int getCurrentItem() {
		return currentIndex;
	}

	public void setOnItemViewClickListener(
			OnItemViewClickListener onItemViewClickListener) {
		this.itemClickListener = onItemViewClickListener;
	}

    /**
     * Replaces the slides and restarts the carousel on the first slide. slideItems must be
     * non-empty, since slides.get(0) is read. With three slides the pager gets five pages and is
     * moved to page 1, which toRealPosition maps to slide 0.
     */
    public void setSlideItems(List<CourseInfo> slideItems) {

        // Set before setAdapter, which builds the pages again at once on a laid-out pager.
        this.slides = slideItems;
        this.viewPager.setAdapter(this.adapter);
        currentIndex = 0; // 重新计数
        rebuildDots();
        // Makes the pager read getCount again, which is now size + 2.
        this.viewPager.getAdapter().notifyDataSetChanged();
        // 自动挑选第一个
        this.viewPager.setCurrentItem(this.currentIndex + 1, false);

        CourseInfo slideItem = this.slides.get(currentIndex);
        this.titleView.setText(slideItem.contentName);
        startAutoPlay(); // 开始播放!
    }

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Posts autoScrollTask once, to run 3000 ms later on the handler's thread.
	 */
	final void scheduleNext() {
		this.handler.postDelayed(this.autoScrollTask, 3000);
	}

	private void initDotList() {
		this.dotViews = new ArrayList<View>();
	}

	/**
	 * Rebuilds dotLayout and dotViews from scratch with one dot per slide. It lights the dot at
	 * currentIndex and shows that slide's title, so slides and currentIndex must be set first.
	 */
	private void rebuildDots() {
		this.dotViews.clear();
		this.dotLayout.removeAllViews(); /* 清除重建 */
		for (int idx = 0; idx < this.slides.size(); ++idx) {
            CourseInfo slide = this.slides.get(idx);

			// 加点
			View dot = LayoutInflater.from(SlideShowView.this.context).inflate(
					R.layout.roll_slide_dot, null);
			if (idx == this.currentIndex) {
				setDotHighlight(dot, true);
                this.titleView.setText(slide.contentName);
			} else {
				setDotHighlight(dot, false);
			}
			this.dotLayout.addView(dot);
			this.dotViews.add(dot);
		}
	}

	/**
	 * Inflates the layout into this view and sets the adapter while slides is still null, so the
	 * pager starts with zero pages.
	 */
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this,
				true);
		this.viewPager = (ViewPager) findViewById(R.id.viewPager);
		this.titleView = (TextView) findViewById(R.id.text);
		this.dotLayout = (LinearLayout) findViewById(R.id.dotLayout);

		this.adapter = new SlideAdapter();
		this.viewPager.setFocusable(true);
		this.viewPager.setAdapter(this.adapter);
		this.viewPager.setOnPageChangeListener(new PageChangeHandler());
		initDotList();
	}

	/**
	 * 开始播放
	 */
	public void startAutoPlay() {
		// 已经开始了："幂等"
		if (this.autoPlaying) {
			return;
		}
		// 第一次启动播放的
		this.autoPlaying = true;
		// 启动播放循环
		scheduleNext();
	}

	/**
	 * 暂停循环播放
	 */
	public void stopAutoPlay() {
		// Does nothing unless auto-play is on, so a second call changes nothing.
		if (!this.autoPlaying) {
			return;
		}
		this.autoPlaying = false;
		// 拿掉计划任务
		this.handler.removeCallbacks(this.autoScrollTask);
	}

	/**
	 * Switches one dot's inner view between the highlighted and the normal background drawable.
	 */
	private void setDotHighlight(View dotView, boolean highlight) {
		View v = dotView.findViewById(R.id.view_dot);
		if (highlight) {
			v.setBackgroundResource(R.drawable.slide_dot_highlight);
		} else {
			v.setBackgroundResource(R.drawable.slide_dot_normal);
		}
	}

	/**
	 * Reports the real slide index to the registered listener; with no listener the click is
	 * dropped.
	 */
	protected void dispatchItemClick(int currentItemIndex) {
		if (this.itemClickListener != null)
			this.itemClickListener.onItemViewClick(currentItemIndex);
	}

	/**
	 * ViewPager位置转换为实际数据位置：
	 * 位置0对应最后一项，其余位置为(position - 1) % size
	 */
	private int toRealPosition(int currentItem) {
		// With three slides the pager has five pages: 0 gives 2, 1 gives 0, 2 gives 1, 3 gives 2,
		// and 4 gives (4 - 1) % 3 = 0.
		if (currentItem == 0) {
			return this.slides.size() - 1;
		} else {
			return (currentItem - 1) % this.slides.size();
		}
	}

	/**
	 * 释放图片
	 */
	public void releaseImages() {
		// Stops auto-play, which removes any pending autoScrollTask, then clears the drawable of
		// every cached page image; the views themselves stay cached.
		stopAutoPlay();
		this.adapter.recycleImages();
	}


	/** 当前轮播项被点击时的回调 */
	public interface OnItemViewClickListener {
		void onItemViewClick(int position);
	}

	/** 向Handler发送一条消息 */
	private class ScrollMessenger implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	private class PageChangeHandler implements ViewPager.OnPageChangeListener {

		// true：表明用户拖动后需要恢复播放
		private boolean resumeAfterDrag = false;

		/**
		 * state状态：
		 * 0-->空闲
		 * 1-->用户正在拖动
		 * 2-->正在滑向目标页
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
				case 0:
					// 拖动结束
					if (this.resumeAfterDrag) {
						// 继续
						this.resumeAfterDrag = false;
						startAutoPlay();
					}
					return;
				// resumeAfterDrag is set at every drag start, whether or not auto-play was
				// running, so the next idle state restarts auto-play.
				case 1:
					// 拖动时暂停播放
					this.resumeAfterDrag = true;
					stopAutoPlay();
					return;
				// Settling and any other state leave auto-play as it is.
				case 2:
				default:
					return;
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The real index is taken from the selected page before any jump, so landing on a copy
			// still yields the right slide.
			int refreshPos = toRealPosition(position);
			// 无限循环：到达两端时跳到对应的真实位置
			int itemCnt = SlideShowView.this.viewPager.getAdapter().getCount();
			// With three slides (five pages), landing on page 0, the copy of slide 2, jumps
			// without animation to page 3. Landing on page 4, the copy of slide 0, jumps to page
			// 1.
			if (position == 0) {
				SlideShowView.this.viewPager.setCurrentItem(itemCnt - 2, false);
			} else if (position == itemCnt - 1) {
				SlideShowView.this.viewPager.setCurrentItem(1, false);
			}
			// Dots change only when the real index changes, while the title is set again on every
			// selection.
			if (SlideShowView.this.currentIndex != refreshPos) {
				setDotHighlight(dotViews.get(currentIndex), false);
				setDotHighlight(dotViews.get(refreshPos), true);
				currentIndex = refreshPos;
			}

            CourseInfo slide = slides.get(refreshPos);
            titleView.setText(slide.contentName);
		}

	}

	// 轮播图点击事件
	private class SlideClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Uses currentIndex, so the listener receives the real slide index, not the pager
			// position.
			int idx = getCurrentItem();
			dispatchItemClick(idx);
		}
	}

	// 轮播图片适配器
	private class SlideAdapter extends PagerAdapter {

		// 屏: [1][2][3]
		// 容：[3'][1][2][3][1']
		// 每个位置的ImageView可以复用
		private List<ImageView> imageViews = new ArrayList<ImageView>();

		/**
		 * Clears each cached page image's drawable and keeps the views in the list for reuse.
		 */
		void recycleImages() {
			for (ImageView iv : this.imageViews) {
				iv.setImageDrawable(null);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the pager; it stays cached in imageViews and is reused
			// when that page is instantiated again.
			container.removeView((ImageView) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			// The two extra pages hold the wrap-around copies; while slides is null the pager has
			// no pages.
			return slides == null ? 0 : slides.size() + 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			/* 取具体显示的内容 */
			int realPosition = toRealPosition(position);

            CourseInfo slide = slides.get(realPosition);

			// ImageViews are cached per pager position, not per slide, so each copy page has its
			// own view.
			ImageView imageView = getOrCreateImageView(position);
			// 加载图片
            ImageLoader.displayImage(slide.contentIcon, imageView);
			imageView.setOnClickListener(SlideShowView.this.clickListener);
			((ViewPager) container).addView(imageView);
			return imageView;
		}

		/**
		 * 取一个在position位置的view，没有则创建并缓存
		 */
		private ImageView getOrCreateImageView(int position) {
			// Grows the list with null slots up to this position: with two cached entries and
			// position 4, newSize is 3 and the list reaches five entries.
			if (position >= this.imageViews.size()) {
				int newSize = position - this.imageViews.size() + 1;
				for (int index = 0; index < newSize; ++index) {
					this.imageViews.add(null);
				}
			}
			ImageView v = this.imageViews.get(position);
			if (v != null) {
				return v;
			}
			// An empty slot gets a new FIT_CENTER ImageView, stored so that later calls for this
			// position return the same view.
			v = new ImageView(SlideShowView.this.context);
			v.setScaleType(ImageView.ScaleType.FIT_CENTER);
			this.imageViews.set(position, v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the ImageViews themselves, so an identity check is enough.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
