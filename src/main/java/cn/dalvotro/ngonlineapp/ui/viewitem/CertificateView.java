/*
 * Fills one certificate row: createView inflates the layout, caches the three text views and sends
 * clicks on the outer constraint layout to dispatchClick. bindData then picks the
 * CourseCertificate at the inherited position from the bound list. A null entry returns early and
 * leaves whatever text the recycled row held.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseCertificate;
import cn.dalvotro.ngonlineapp.R;

import java.util.List;

/**
 * 课程结业证条目
 *
 */

public class CertificateView extends ViewItem {

    public TextView certificateName;
    public TextView certificateNo;
    public TextView certificateTime;
    public ConstraintLayout layout;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_course_certificate, null);
        layout = (ConstraintLayout) view.findViewById(R.id.layout_certificate);
        certificateName = (TextView) view.findViewById(R.id.certificate_name);
        certificateNo = (TextView) view.findViewById(R.id.certificate_no);
        certificateTime = (TextView) view.findViewById(R.id.certificate_time);
        layout.setOnClickListener(new CertificateClickListener(this));
        return view;
    }





    @Override
    public void releaseView(View v) {

    }

    @Override
    public void bindData(LayoutInflater inflater, Object object) {
        List data = (List<CourseCertificate>) object;
        CourseCertificate item = (CourseCertificate) data.get(position);
        if (null == item) return;
        // An empty name gives empty text; otherwise the name is wrapped in 《》 and followed by the
        // fixed suffix.
        certificateName.setText(TextUtils.isEmpty(item.courseName) ? "" : "《" + item.courseName + "》在线课程");
        certificateNo.setText(TextUtils.isEmpty(item.certificateNo) ? "" : item.certificateNo);
        // Keeps the first ten characters of createTime, so the value needs at least ten
        // characters; for example, a twelve-character value loses its last two.
        certificateTime.setText(TextUtils.isEmpty(item.createTime) ? "" : item.createTime.substring(0, 10));
    }
}
