/*
 * Dispatches clicks on the course-learning screen by view id. Six entries open a course page only
 * when noticeRequest reports a login. Otherwise each one starts ActivityLogin for a result with
 * its own request code, 1000 to 1005 in switch order. The notice-more link opens
 * ActivityCourseNotice without a login check, and ids not listed are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseCertificate;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseExamResult;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearnRecord;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseNotice;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseReviewProgress;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseTest;
import cn.dalvotro.ngonlineapp.ui.course.ActivityMyCourseNew;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

class CourseLearningClickListener implements View.OnClickListener {
	
	final FraCourseLearning fragment;
	
	CourseLearningClickListener(FraCourseLearning fraCourseLearning) {
		fragment = fraCourseLearning;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_my_course:
			// When logged in, the page is started from the host activity through the target's
			// static start helper.
			if (fragment.noticeRequest.isLoggedIn()) {
				ActivityMyCourseNew.start(fragment.getActivity());
			}
			else {
				Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
				// Started from the fragment, so the login result returns to the fragment's own
				// onActivityResult with code 1000.
				fragment.startActivityForResult(intent, 1000);
			}
			break;
		case R.id.layout_exam:	// 考试
			if (fragment.noticeRequest.isLoggedIn()) {
				ActivityCourseTest.start(fragment.getActivity());
			}
			else {
				Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
				// Same pattern with code 1001; each entry's distinct code lets the returned login
				// result be matched to the entry that asked for it.
				fragment.startActivityForResult(intent, 1001);
			}
			break;
		case R.id.layout_learn_record: // 学习记录
			if (fragment.noticeRequest.isLoggedIn()) {
				ActivityCourseLearnRecord.start(fragment.getActivity());
			}
			else {
				Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
				fragment.startActivityForResult(intent, 1002);
			}
			break;
		case R.id.layout_review_progress:	// 复习进度
			if (fragment.noticeRequest.isLoggedIn()) {
				ActivityCourseReviewProgress.start(fragment.getActivity());
			}
			else {
				Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
				fragment.startActivityForResult(intent, 1003);
			}
			break;
		case R.id.layout_exam_result:	// 考试结果
			if (fragment.noticeRequest.isLoggedIn()) {
				ActivityCourseExamResult.start(fragment.getActivity());
			}
			else {
				Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
				fragment.startActivityForResult(intent, 1004);
			}
			break;
		case R.id.layout_certificate:	// 结业证书
			if (fragment.noticeRequest.isLoggedIn()) {
				ActivityCourseCertificate.start(fragment.getActivity());
			}
			else {
				Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
				fragment.startActivityForResult(intent, 1005);
			}
			break;
		case R.id.notice_more:	// 更多通知
			// Unlike the other entries, this one needs no login and is started as a plain
			// activity, with no result expected.
			Intent intent = new Intent(fragment.getActivity(), ActivityCourseNotice.class);
			fragment.startActivity(intent);
			break;
		}
	}

}
