/*
 * Loads one class application record by the id passed in the Intent and shows the applicant's
 * details and its audit state. onCreate reads classApplyId, then bindViews finds the views and
 * starts loadDetail, whose callback reaches onLoadResult. onLoadResult dismisses the progress
 * dialog, checks the transport error and then the server error, and on success stores the record
 * and calls showReview. showReview fills each text with its value or "" and switches the status
 * area on auditStatus.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ClassApplyInfo;
import cn.dalvotro.business.parser.ClassApplyRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import app.http.RequestTask;
import app.http.TaskError;

/**
 * 课程申请审核详情
 */
public class ActivityCourseReviewDetail extends NgxBaseActivity {

    /**
     * Shown by loadDetail; dismissed and nulled by onLoadResult or onDestroy, whichever comes
     * first.
     */
    ProgressDialog progressDialog;

    private RelativeLayout backLayout;
    private TextView applyCourseText;
    private TextView applyClassText;
    private TextView applyUserText;
    private TextView applyPhoneText;
    private TextView applyTimeText;
    private TextView applyDescText;
    private TextView reviewTimeText;
    private TextView reviewResultText;
    private TextView reviewDescText;
    private LinearLayout reviewDescLayout;
    private LinearLayout reviewTimeLayout;

    private ImageView processIcon;
    private TextView processResultText;
    private TextView processReviewTimeText;

    /**
     * Null until a load succeeds; showReview returns early while it is null.
     */
    private ClassApplyInfo review;
    /**
     * 0 when the launching Intent carries no classApplyId extra.
     */
    private int applyId;

    /**
     * Set in loadDetail and cleared in onLoadResult.
     */
    RequestTask loadTask;

    private void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);

        applyCourseText = (TextView) findViewById(R.id.apply_course);
        applyClassText = (TextView) findViewById(R.id.apply_class);
        applyUserText = (TextView) findViewById(R.id.apply_user_name);
        applyPhoneText = (TextView) findViewById(R.id.apply_phone);
        applyTimeText = (TextView) findViewById(R.id.apply_time);
        applyDescText = (TextView) findViewById(R.id.apply_desc);
        reviewTimeText = (TextView) findViewById(R.id.review_time);
        reviewResultText = (TextView) findViewById(R.id.review_result);
        reviewDescText = (TextView) findViewById(R.id.review_desc);
        reviewTimeLayout = (LinearLayout) findViewById(R.id.layout_review_time);
        reviewDescLayout = (LinearLayout) findViewById(R.id.layout_review_desc);
        processIcon = (ImageView) findViewById(R.id.process_icon);
        processResultText = (TextView) findViewById(R.id.process_result);
        processReviewTimeText = (TextView) findViewById(R.id.process_review_time);
        backLayout.setOnClickListener(new ReviewDetailCloseClickListener(this));

        // The request starts only after every view is bound, since the callback writes into them.
        loadDetail();
    }

    /**
     * Called once, from bindViews; each call sends a new request and shows a new dialog.
     */
    private void loadDetail() {
        ClassApplyRequest request = new ClassApplyRequest();
        request.classApplyId = applyId;
        RequestTask task = new RequestTask();

        task.setParser(request);
        task.setListener(new ReviewDetailLoadCallback(this));
        task.run();
        loadTask = task;
        // Not cancelable, so it stays up until onLoadResult or onDestroy dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new ReviewDetailDismissListener(this));
        progressDialog.setMessage("正在查询...");
        progressDialog.show();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_review_detail);
        Intent intent = getIntent();
        // Read under the same key that launch writes.
        applyId = intent.getIntExtra("classApplyId", 0);

        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the request is still pending when the page is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showReview() {
        if (this.review == null) {
            return;
        }
        // The course name needs both clazz and its courseVo, while the class name below needs only
        // clazz, so each can fall back to "" on its own.
        if (this.review.clazz != null && review.clazz.courseVo != null) {
            this.applyCourseText.setText(TextUtils.isEmpty(review.clazz.courseVo.courseName) ? "" : review.clazz.courseVo.courseName);
        } else {
            this.applyCourseText.setText("");
        }
        if (this.review.clazz != null) {
            this.applyClassText.setText(TextUtils.isEmpty(review.clazz.className) ? "" : review.clazz.className);
        } else {
            this.applyClassText.setText("");
        }

        // Each of these fields shows "" when its value is null or empty.
        this.applyUserText.setText(TextUtils.isEmpty(review.userAccount) ? "" : review.userAccount);
        this.applyPhoneText.setText(TextUtils.isEmpty(review.userMobile) ? "" : review.userMobile);
        this.applyTimeText.setText(TextUtils.isEmpty(review.createTime) ? "" : review.createTime);
        this.applyDescText.setText(TextUtils.isEmpty(review.applyNote) ? "" : review.applyNote);


        // Status 1 hides the review time and opinion rows. Statuses 2 and 3 show them with
        // updateTime and auditOpinion and differ only in text and icon. Any other value leaves the
        // status widgets as laid out, while the applicant fields above are still filled.
        switch (review.auditStatus) {
            case 1:
                this.reviewResultText.setText("审核中");
                this.processIcon.setImageResource(R.drawable.icon_reviewing);
                this.processResultText.setText("审核中...");
                this.processReviewTimeText.setVisibility(View.GONE);
                this.reviewTimeLayout.setVisibility(View.GONE);
                this.reviewDescLayout.setVisibility(View.GONE);
                break;
            case 2:
                this.reviewResultText.setText("审核通过");
                this.processIcon.setImageResource(R.drawable.icon_pass);
                this.processResultText.setText("审核通过");
                this.processReviewTimeText.setText(TextUtils.isEmpty(review.updateTime) ? "" : review.updateTime);
                this.reviewTimeLayout.setVisibility(View.VISIBLE);
                this.reviewDescLayout.setVisibility(View.VISIBLE);
                this.reviewTimeText.setText(TextUtils.isEmpty(review.updateTime) ? "" : review.updateTime);
                this.reviewDescText.setText(TextUtils.isEmpty(review.auditOpinion) ? "" : review.auditOpinion);
                break;
            case 3:
                this.reviewResultText.setText("审核未通过");
                this.processIcon.setImageResource(R.drawable.icon_fail);
                this.processResultText.setText("审核未通过");
                this.processReviewTimeText.setText(TextUtils.isEmpty(review.updateTime) ? "" : review.updateTime);
                this.reviewTimeLayout.setVisibility(View.VISIBLE);
                this.reviewDescLayout.setVisibility(View.VISIBLE);
                this.reviewTimeText.setText(TextUtils.isEmpty(review.updateTime) ? "" : review.updateTime);
                this.reviewDescText.setText(TextUtils.isEmpty(review.auditOpinion) ? "" : review.auditOpinion);
                break;
        }
    }

    /**
     * 启动课程申请审核详情页面
     *
     * @param context--   上下文环境对象
     * @param classApplyId--申请审核Id
     */
    public static void launch(Context context, int classApplyId) {
        // The key matches the one onCreate reads back into applyId.
        Intent intent = new Intent(context, ActivityCourseReviewDetail.class);

        intent.putExtra("classApplyId", classApplyId);
        context.startActivity(intent);
    }


    /**
     * 查询课程申请审核回调
     *
     * @param task
     */
    void onLoadResult(RequestTask task) {
        // Clears the task and dismisses the dialog before any check, so every outcome ends the
        // loading state.
        loadTask = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        TaskError error = task.getError();
        // A task error means the request itself failed, while the parser error below means the
        // server answered with a failure.
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("网络不给力");
            return;
        }

        ClassApplyRequest request = (ClassApplyRequest) task.getParser();
        error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("查询失败，" + error.getMessage());
            return;
        }
        this.review = request.classApply;

        // A response without an error but with no record is reported as a failure, and the views
        // keep their layout defaults.
        if (this.review != null) {
            showReview();
        } else {
            showToast("查询失败");
        }
    }
}
