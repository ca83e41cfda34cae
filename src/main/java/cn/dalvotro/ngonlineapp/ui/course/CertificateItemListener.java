/*
 * Opens the certificate detail screen for a tapped row of the certificate list, passing that row's
 * certificate id and course name; taps on child views do nothing.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseCertificate 中列表项点击监听器。
 */
class CertificateItemListener implements cn.dalvotro.ngonlineapp.ui.list.FraListAdapter.FraListItemEventListener {
    private final ActivityCourseCertificate certificate;

    CertificateItemListener(ActivityCourseCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void onItemClick(int position) {
        // The cast requires the adapter to hold CourseCertificate items; any other type throws
        // ClassCastException here.
        cn.dalvotro.business.parser.CourseCertificate item =
            (cn.dalvotro.business.parser.CourseCertificate) certificate.adapter.getItem(position);
        // A null item for the position ends the tap with nothing opened.
        if (item != null) {
            ActivityCourseCertificateDetail.start(certificate, item.courseCertificateId, item.courseName);
        }
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {
        // 暂无子项点击
    }
}
