/*
 * Takes the certificate screen's finished load-more request, clears its pendingRequest field and
 * passes the task, cast to RequestTask, to onLoadMoreResult.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseCertificate 中请求结果的回调监听器，交给 onLoadMoreResult 处理。
 */
class CertificateResultDirectCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseCertificate certificate;

    CertificateResultDirectCallback(ActivityCourseCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        certificate.pendingRequest = null;
        certificate.onLoadMoreResult((app.http.RequestTask) task);
    }
}
