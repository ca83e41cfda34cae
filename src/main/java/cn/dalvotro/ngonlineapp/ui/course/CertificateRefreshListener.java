/*
 * Reloads the certificate list from its first page when the hint view's refresh action fires,
 * which is the same call a pull-down makes.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseCertificate 中刷新按钮的点击监听器。
 */
class CertificateRefreshListener implements cn.dalvotro.ngonlineapp.ui.viewitem.HintView.RefreshListener {
    private final ActivityCourseCertificate certificate;

    CertificateRefreshListener(ActivityCourseCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void onRefresh() {
        certificate.loadFirstPage();
    }
}
