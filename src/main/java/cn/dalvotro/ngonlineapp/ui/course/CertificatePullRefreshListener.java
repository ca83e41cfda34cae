/*
 * Maps the certificate list's two pull gestures onto the screen's loaders: pulling up asks for
 * more rows through loadMore, and pulling down reloads from the start through loadFirstPage.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseCertificate 中下拉刷新/上拉加载的监听器。
 */
class CertificatePullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {
    private final ActivityCourseCertificate certificate;

    CertificatePullRefreshListener(ActivityCourseCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshBase) {
        certificate.loadMore();
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshBase) {
        // This is the same call the hint view's refresh button makes, so both gestures reset the
        // list in the same way.
        certificate.loadFirstPage();
    }
}
