/*
 * Builds the learning hub screen: menu tiles, a preview of one announcement, and a banner area.
 * onCreate sets up the views and shows or hides the banner area from the cached banner list. It
 * then starts two separate requests. The notice request asks for a single announcement and fills
 * the preview, or shows a fallback message; a pull on the refresh layout repeats only this
 * request. The banner request keeps the entries whose status is "1", puts them in BannerCache in
 * place of the old contents, and applies the banner visibility again. When a result for request
 * codes 1000 to 1005 comes back with RESULT_OK, onActivityResult opens the matching screen.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.HomeBannerRequest;
import cn.dalvotro.business.parser.RecruitAnnouncement;
import cn.dalvotro.business.parser.RecruitAnnouncementListRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import app.chapter.load.ErrorAwareRequest;
import app.cache.store.BannerCache;
import app.cache.store.BannerRecord;
import app.account.AccountManager;
import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;

import com.melderio.mediaplayer.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseLearning extends NgxBaseActivity {

	private RelativeLayout backLayout;

	//我的课程
	private LinearLayout myCourseLayout;
	//考试专区
	private LinearLayout examLayout;
	//学习记录
	private LinearLayout learnRecordLayout;
	//复审进展
	private LinearLayout reviewLayout;
	//考试结果
	private LinearLayout examResultLayout;
	//证书
	private LinearLayout certificateLayout;
	//公告
	private LinearLayout noticeLayout;
	//广告
	private LinearLayout bannerLayout;
	private ImageView bannerImage;

	private RelativeLayout noNoticeLayout;

	RequestTask pendingRequest;
	RequestTask noticeRequest;
	private Task pendingTask = null;
	AccountManager userManager;
	private RelativeLayout noticeInfoLayout;
	private ImageView noticeImage;
	private TextView noticeName;
	private TextView noticeTime;
	private TextView noticeMore;
	private TextView noNoticeText;
	/**
	 * Set when the banner request starts and never reset in this class, so loadBanners sends its
	 * request at most once per activity instance.
	 */
	Task bannerTask;
	private RefreshLayout refreshLayout;

	/**
	 * One listener serves every tile; entries that need an account go through login first
	 * (request codes 1000 to 1005, see onActivityResult).
	 */
	private View.OnClickListener clickListener = new LearningMenuClickListener(this);


	private void loadBanners() {
		if (bannerTask != null) {
			return;
		}

		HomeBannerRequest bannerReq = new HomeBannerRequest();

		// This local variable hides the field of the same name; the field is assigned only after
		// run().
		ErrorAwareRequest bannerTask = new ErrorAwareRequest();
		bannerTask.setParser(bannerReq);
		bannerTask.setListener(new EmptyTaskListener() {

			@Override
			public void onTaskFinished(Task r) {
				handleBanners((ErrorAwareRequest) r);

			}
		});

		bannerTask.run();
		this.bannerTask = bannerTask;
	}

	private void updateBannerVisibility() {

		// Visibility depends only on the cached count, so the area can show cached banners before
		// the fresh request answers.
		BannerCache cache = BannerCache.load();
		if(cache.size() == 0){
			bannerLayout.setVisibility(View.GONE);
		}else{
			bannerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 opens ActivityMyCourseNew, 1001 ActivityCourseTest, 1002 the learn record list,
		// 1003 review progress, 1004 exam results and 1005 certificates. Any other request code,
		// or a result other than RESULT_OK, does nothing.
		switch (requestCode) {
			case 1000: {
				if (resultCode == Activity.RESULT_OK) {
					ActivityMyCourseNew.start(this);
				}

				break;

			}
			case 1001: {
				if (resultCode == Activity.RESULT_OK) {
					ActivityCourseTest.start(this);
				}

				break;
			}
			case 1002: {
				if (resultCode == Activity.RESULT_OK) {
					ActivityCourseLearnRecord.start(this);
				}

				break;
			}
			case 1003: {
				if (resultCode == Activity.RESULT_OK) {
					ActivityCourseReviewProgress.start(this);
				}

				break;
			}
			case 1004: {
				if (resultCode == Activity.RESULT_OK) {
					ActivityCourseExamResult.start(this);
				}

				break;
			}

			case 1005: {
				if (resultCode == Activity.RESULT_OK) {
					ActivityCourseCertificate.start(this);
				}

				break;
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_course_learning);
		initViews();
		// Applied from the cache before either request starts, so the layout does not wait on the
		// network.
		updateBannerVisibility();
		loadNotice();
		loadBanners();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.navigation_back);

		myCourseLayout = (LinearLayout) findViewById(R.id.layout_my_course);
		examLayout = (LinearLayout) findViewById(R.id.layout_exam);
		learnRecordLayout = (LinearLayout) findViewById(R.id.layout_learn_record);
		reviewLayout = (LinearLayout) findViewById(R.id.layout_review_progress);
		examResultLayout = (LinearLayout) findViewById(R.id.layout_exam_result);
		certificateLayout = (LinearLayout) findViewById(R.id.layout_certificate);
		noticeLayout = (LinearLayout) findViewById(R.id.layout_notice);
		bannerLayout = (LinearLayout) findViewById(R.id.layout_banner);
		bannerImage = (ImageView) findViewById(R.id.banner_image);
		noNoticeLayout = (RelativeLayout) findViewById(R.id.no_notice_list_layout);
		noticeMore = (TextView) findViewById(R.id.notice_more);
		noNoticeText = (TextView) findViewById(R.id.no_notice_text);

		myCourseLayout.setOnClickListener(clickListener);
		examLayout.setOnClickListener(clickListener);
		learnRecordLayout.setOnClickListener(clickListener);
		reviewLayout.setOnClickListener(clickListener);
		examResultLayout.setOnClickListener(clickListener);
		certificateLayout.setOnClickListener(clickListener);
		noticeLayout.setOnClickListener(clickListener);
		bannerLayout.setOnClickListener(clickListener);

		noticeInfoLayout = (RelativeLayout) findViewById(R.id.notice_info);
		noticeImage = (ImageView) findViewById(R.id.notice_image);
		noticeName = (TextView) findViewById(R.id.notice_name);
		noticeTime = (TextView) findViewById(R.id.notice_time);

		noticeInfoLayout.setOnClickListener(new LearningNoticeClickListener(this));

		refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);//获取刷新控件
		refreshLayout.setRefreshHeader(new ClassicsHeader(this));//设置头部View
		// Only pull-down refresh is used, and it reloads the notice alone; banners are not fetched
		// again.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				loadNotice();
			}
		});



		userManager = AccountManager.getInstance();


		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * noticeRequest stops overlapping requests, so a pull that arrives while one is running is
	 * ignored, and the running request ends the refresh animation.
	 */
	final void loadNotice() {

		if (noticeRequest != null) {
			return;
		}

		RecruitAnnouncementListRequest req = new RecruitAnnouncementListRequest();
		// Offset 0 with end 1 asks for a single entry, because the preview shows only the first
		// announcement.
		req.start = 0;
		req.end = 1;

		final ErrorAwareRequest task = new ErrorAwareRequest();
		task.setParser(req);
		task.setListener(new EmptyTaskListener() {
			@Override
			public void onTaskFinished(Task r) {
				showNotice((RequestTask) r);
			}
		});
		task.run();
		noticeRequest = task;
	}
	RecruitAnnouncement bannerItem;
	/**
	 * Every path except an early exception ends the refresh animation: false after a transport or
	 * parser error, true after a success, including an empty list.
	 */
	void showNotice(RequestTask request) {
		noticeRequest = null;
		if (request.getError() != null) {
			noticeInfoLayout.setVisibility(View.GONE);
			noNoticeLayout.setVisibility(View.VISIBLE);
			noticeMore.setVisibility(View.GONE);
			noNoticeText.setText("网络不给力");
			refreshLayout.finishRefresh(false);
			return;
		}

		RecruitAnnouncementListRequest req = (RecruitAnnouncementListRequest) request.getParser();
		if (req.getError() != null) {
			noticeInfoLayout.setVisibility(View.GONE);
			noNoticeLayout.setVisibility(View.VISIBLE);
			noticeMore.setVisibility(View.GONE);
			noNoticeText.setText("数据返回异常");
			refreshLayout.finishRefresh(false);
			return;
		}
		List<RecruitAnnouncement> dataList = req.announcements;
		if (dataList != null && dataList.size() > 0) {
			// The entry shown is kept in bannerItem; the preview uses only this first element.
			bannerItem = req.announcements.get(0);
			noticeInfoLayout.setVisibility(View.VISIBLE);
			noNoticeLayout.setVisibility(View.GONE);
			noticeMore.setVisibility(View.VISIBLE);
			// 公告图片的显示配置，加载中、地址为空和出错时都显示默认图
			DisplayImageOptions opts = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.favorite_default)
					.showImageOnLoading(R.drawable.favorite_default)
					.showImageOnFail(R.drawable.favorite_default)
					.cacheInMemory()
					.cacheOnDisc()
					.build()
					;
			// Width is the screen width minus 30dp, and the height keeps a 690:330 ratio. For
			// example, a 1080px screen at density 3 gives 1080 - 90 = 990 wide and 990*330/690 =
			// 473 high after integer division.
			int width= AppUtil.getDisplayMetrics(NGApplication.currentContext).widthPixels- AppUtil.dp2px(NGApplication.currentContext,30.0F);
			// 通过图片的宽高比来重新设置ImageView的高度
			int heightImage = (int) ((width *330)/690);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					width, heightImage);
			noticeImage.setLayoutParams(layoutParams);

			ImageLoader.getInstance().displayImage(req.announcements.get(0).iconUrl,noticeImage,opts);

			noticeName.setText(req.announcements.get(0).title);
			// Only the first 16 characters of startTime are shown; a shorter string makes
			// substring throw StringIndexOutOfBoundsException.
			noticeTime.setText(req.announcements.get(0).startTime.substring(0,16));
		} else {
			noticeInfoLayout.setVisibility(View.GONE);
			noNoticeLayout.setVisibility(View.VISIBLE);
			// The "more" link is hidden in every case where no announcement is shown.
			noNoticeText.setText("暂无公告");
			noticeMore.setVisibility(View.GONE);
		}
		refreshLayout.finishRefresh(true);
	}


	/**
	 * Handles the banner result. An error on either level is logged and the cache is left as it
	 * was, so the banner area keeps its earlier visibility.
	 */
	void handleBanners(ErrorAwareRequest request) {
		TaskError error = request.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			return;
		}

		HomeBannerRequest r = (HomeBannerRequest) request.getParser();
		error = r.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			return;
		}
		List<BannerRecord> banners = new ArrayList<BannerRecord>();
		List<BannerRecord> records = r.banners;
		for (BannerRecord banner: records) {
			// Only status "1" is kept. For example, if 3 banners arrive and one has status "1",
			// the cache ends up with one entry and the area stays visible.
			if("1".equals(banner.status)){
				banners.add(banner);
			}

		}
		// The cache contents are replaced, not merged, so banners missing from this response
		// disappear from it.
		BannerCache.load().replaceAll(banners);
		updateBannerVisibility();
	}



}
