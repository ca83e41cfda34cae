package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseCertificate 中加载结果的回调监听器。
 */
class CertificateResultCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseCertificate certificate;

    CertificateResultCallback(ActivityCourseCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        // Cleared before onRefreshResult, so a request started inside the handler is not
        // overwritten to null.
        certificate.pendingRequest = null;
        certificate.onRefreshResult((app.http.RequestTask) task);
    }
}
