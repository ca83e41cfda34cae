/*
 * Closes the certificate list screen when its back button is tapped, by finishing the activity
 * passed in at construction; the clicked view is not inspected.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseCertificate 中返回按钮的点击监听器。
 */
class CertificateBackListener implements android.view.View.OnClickListener {
    private final ActivityCourseCertificate certificate;

    CertificateBackListener(ActivityCourseCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void onClick(android.view.View view) {
        certificate.finish();
    }
}
