/*
 * Routes taps on the certificate detail screen's top bar by view id. The back entry closes the
 * screen and, when the helper reports that MainActivity is not running, starts MainActivity first.
 * The share entry opens the detail's share action, and any other id is ignored.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.util.ActivityHelper;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.MainActivity;

/**
 * ActivityCourseCertificateDetail 中顶栏按钮的点击监听器。
 * 处理返回和分享按钮的点击事件。
 */
class CertificateDetailClickListener implements android.view.View.OnClickListener {
    private final ActivityCourseCertificateDetail detail;

    CertificateDetailClickListener(ActivityCourseCertificateDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                // Finishing alone is enough only when the main screen already exists; otherwise
                // MainActivity is started before finishing, so the user lands on it instead of
                // leaving the app.
                if (ActivityHelper.isActivityRunning(detail, MainActivity.class)) {
                    detail.finish();
                } else {
                    android.content.Intent intent = new android.content.Intent(detail, MainActivity.class);
                    detail.startActivity(intent);
                    detail.finish();
                }
                break;
            case R.id.layout_share:
                detail.shareAction.open();
                break;
            default:
                break;
        }
    }
}
