/*
 * Course-learning tab: six entry tiles and a more-notices link share one click listener, and the
 * tab shows the newest announcement with pull-to-refresh. loadNotice builds a one-item
 * RecruitAnnouncementListRequest, runs it through ErrorAwareRequest with a CourseLearningCallback
 * and keeps the task in noticeTask. onNoticeLoaded takes the finished task, clears noticeTask and
 * switches between the notice card and the empty-notice panel. noticeTask is the only guard
 * against overlapping requests, so onNoticeLoaded must run for every started task or no later load
 * will start.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.AccountManager;
import app.chapter.load.ErrorAwareRequest;
import app.http.RequestTask;
import app.http.Task;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.dalvotro.business.parser.RecruitAnnouncement;
import cn.dalvotro.business.parser.RecruitAnnouncementListRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseCertificate;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseExamResult;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearnRecord;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseReviewProgress;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseTest;
import cn.dalvotro.ngonlineapp.ui.course.ActivityMyCourseNew;

import com.melderio.mediaplayer.utils.AppUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class FraCourseLearning extends Fragment {
      private LinearLayout myCourseLayout,examLayout,learnRecordLayout,reviewProgressLayout,examResultLayout,certificateLayout,noticeLayout;
      private RelativeLayout noNoticeLayout;
      private TextView noNoticeText;
      private RelativeLayout noticeInfoLayout;
      private ImageView noticeImage;
      private TextView noticeName;
      private TextView noticeTime;
      private TextView noticeMoreText;
      AccountManager noticeRequest;
      /**
       * Non-null while a notice request is running; loadNotice returns early until onNoticeLoaded
       * resets it.
       */
      private Task loadingTask = null;
      RequestTask noticeTask,noticeTaskRetry;
      private RefreshLayout refreshLayout;
      /**
       * First announcement of the last non-empty load. Errors and empty results do not overwrite
       * it, so it can outlive the card being hidden.
       */
      RecruitAnnouncement noticeData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code from 1000 to 1005 maps to one course screen, opened only on RESULT_OK.
        // A cancelled result or an unknown code does nothing.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    ActivityMyCourseNew.start(getActivity());
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    ActivityCourseTest.start(getActivity());
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    ActivityCourseLearnRecord.start(getActivity());
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    ActivityCourseReviewProgress.start(getActivity());
                }
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    ActivityCourseExamResult.start(getActivity());
                }
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    ActivityCourseCertificate.start(getActivity());
                }
                break;
        }
    }

    /**
     * Created at field initialisation, so it is ready before initViews attaches it to the six
     * tiles and the more-notices link.
     */
    private View.OnClickListener clickListener = new CourseLearningClickListener(this);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout root's layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.tab_course_learning,null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and setUserVisibleHint(true) can trigger a load. The noticeTask guard in
        // loadNotice keeps them from starting two requests.
        if(getUserVisibleHint()) {
            loadNotice();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            loadNotice();
        }
    }

    private void initViews(View view) {
        myCourseLayout = view.findViewById(R.id.layout_my_course);
        examLayout = view.findViewById(R.id.layout_exam);
        learnRecordLayout = view.findViewById(R.id.layout_learn_record);
        reviewProgressLayout = view.findViewById(R.id.layout_review_progress);
        examResultLayout = view.findViewById(R.id.layout_exam_result);
        certificateLayout = view.findViewById(R.id.layout_certificate);
        noticeLayout = view.findViewById(R.id.layout_notice);
        noNoticeLayout = view.findViewById(R.id.no_notice_list_layout);
        noticeMoreText = view.findViewById(R.id.notice_more);
        noNoticeText = view.findViewById(R.id.no_notice_text);

        myCourseLayout.setOnClickListener(clickListener);
        examLayout.setOnClickListener(clickListener);
        learnRecordLayout.setOnClickListener(clickListener);
        reviewProgressLayout.setOnClickListener(clickListener);
        examResultLayout.setOnClickListener(clickListener);
        certificateLayout.setOnClickListener(clickListener);
        noticeMoreText.setOnClickListener(clickListener);

        noticeInfoLayout = view.findViewById(R.id.notice_info);
        noticeImage = view.findViewById(R.id.notice_image);
        noticeName = view.findViewById(R.id.notice_name);
        noticeTime = view.findViewById(R.id.notice_time);

        noticeInfoLayout.setOnClickListener(new CourseNoticeClickListener(this));

        // Only pull-to-refresh is enabled; onNoticeLoaded ends each refresh through finishRefresh
        // on every path.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new LearningRefreshListener(this));

        noticeRequest = AccountManager.getInstance();
    }

    /**
     * 加载公告，已有请求在进行时不重复发起
     */
    final void loadNotice() {
        if (noticeTask != null) {
            return;
        }

        /**
         * 只请求第一条公告
         */
        RecruitAnnouncementListRequest req = new RecruitAnnouncementListRequest();
        req.start = 0;
        req.end = 1;
        ErrorAwareRequest tsk = new ErrorAwareRequest();
        tsk.setParser(req);
        tsk.setListener(new CourseLearningCallback(this));
        tsk.run();
        // Stored after run(); while it is set, further loadNotice calls return at once.
        noticeTask = tsk;
    }

    void onNoticeLoaded(RequestTask rqTask) {

        // 清除任务引用
        noticeTask = null;

        // Transport failure: the card and the more link are hidden, the empty panel shows a
        // network message and the refresh ends as failed. Because noticeTask is already cleared,
        // the next resume or pull can retry.
        if (rqTask.getError() != null) {
            noticeInfoLayout.setVisibility(View.GONE);
            noNoticeLayout.setVisibility(View.VISIBLE);
            noticeMoreText.setVisibility(View.GONE);
            noNoticeText.setText("网络不给力");
            refreshLayout.finishRefresh(false);
            return;
        }

        // 获取运行结果
        RecruitAnnouncementListRequest req = (RecruitAnnouncementListRequest) rqTask.getParser();
        // Reached only when the request itself succeeded. A parser error gets its own data-error
        // text but the same hidden card and failed refresh.
        if (req.getError() != null) {
            noticeInfoLayout.setVisibility(View.GONE);
            noNoticeLayout.setVisibility(View.VISIBLE);
            noticeMoreText.setVisibility(View.GONE);
            noNoticeText.setText("数据返回异常");
            refreshLayout.finishRefresh(false);
            return;
        }

        List<RecruitAnnouncement> notices = req.announcements;

        // A null or empty list counts as success with no notices: the empty panel shows the
        // no-announcement text and the refresh still finishes as successful.
        if (notices != null && notices.size() > 0){
                noticeData = req.announcements.get(0);
            noticeInfoLayout.setVisibility(View.VISIBLE);
            noNoticeLayout.setVisibility(View.GONE);
            noticeMoreText.setVisibility(View.VISIBLE);
            // The default favorite drawable stands in while loading, on failure and for an empty
            // URL; images are cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.favorite_default)
                    .showImageOnLoading(R.drawable.favorite_default)
                    .showImageOnFail(R.drawable.favorite_default)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();
            //按屏幕宽度设置图片尺寸
            int screenWidth = AppUtil.getDisplayMetrics(NGApplication.currentContext).widthPixels;
            // The image spans the screen width minus 30dp and keeps a 690:330 shape through
            // integer math. On a 1080px screen where dp2px gives 90, the width is 990 and the
            // height is 990*330/690 = 473.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth-AppUtil.dp2px(NGApplication.currentContext, 30f),(screenWidth-AppUtil.dp2px(NGApplication.currentContext, 30f))*330/690);
            noticeImage.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(req.announcements.get(0).iconUrl,noticeImage,options);
            noticeName.setText(req.announcements.get(0).title);
            // Keeps the first 16 characters, so startTime must be at least that long or substring
            // throws StringIndexOutOfBoundsException.
            noticeTime.setText(req.announcements.get(0).startTime.substring(0,16));
        }else{
            noticeInfoLayout.setVisibility(View.GONE);
            noNoticeLayout.setVisibility(View.VISIBLE);
            noNoticeText.setText("暂无公告");
            noticeMoreText.setVisibility(View.GONE);
        }
        // Reached by both the filled and the empty case, so only the two error paths report a
        // failed refresh.
        refreshLayout.finishRefresh(true);
    }
}
