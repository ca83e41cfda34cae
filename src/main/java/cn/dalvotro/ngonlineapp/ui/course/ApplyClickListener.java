/*
 * Click handler for the course apply page that picks an action by view id: the back area closes
 * the page and the submit button starts the application. Any other id is ignored.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

import cn.dalvotro.ngonlineapp.R;

/**
 * ActivityCourseApply 中按钮的点击监听器：返回关闭页面，提交申请发送 ClassApplySubmitRequest。
 */
class ApplyClickListener implements View.OnClickListener {
    private final ActivityCourseApply apply;

    ApplyClickListener(ActivityCourseApply apply) {
        this.apply = apply;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                apply.finish();
                break;
            case R.id.button_submit:
                // All submission work is left to the activity's submitApply.
                apply.submitApply();
                break;
            // The note field needs no handling of its own.
            default:
                break;
        }
    }
}
