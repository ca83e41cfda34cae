/*
 * Fills one course column row: createView inflates the layout, caches the image, title, teacher
 * and two count views, and sends clicks on the whole row to dispatchClick. bindData then takes the
 * CourseInfo at the inherited position from the bound list. The teacher line comes from the first
 * attribute only, and both counts pass through CountFormatter. releaseView drops the image
 * drawable on recycle.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

import app.util.CountFormatter;

/**
 * 课程专栏条目
 */

public class ColumnView extends ViewItem {

    public ImageView bigImage; //首图
    public TextView title; //标题
    public TextView teacher; //讲师
    public TextView look;
    public TextView fav;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_col_imageii, null);
        bigImage = (ImageView) view.findViewById(R.id.col_bigima);
        title = (TextView) view.findViewById(R.id.col_title);
        teacher = (TextView) view.findViewById(R.id.col_teach);
        look = (TextView) view.findViewById(R.id.col_look);
        fav = (TextView) view.findViewById(R.id.col_fav);
        view.setOnClickListener(new ColumnClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View v) {
        bigImage.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object object) {
         List list = (List<CourseInfo>) object;
         CourseInfo info = (CourseInfo) list.get(position);
         title.setText(info.contentName);
         ImageLoader.displayImage(info.contentIcon,bigImage);  //首图
        List<CourseAttribute> attrs = info.contentAttrs;
        // Hiding uses INVISIBLE, not GONE, so the line keeps its space; the text is cleared as
        // well so a recycled row shows nothing stale.
        if (null == attrs || attrs.size() == 0) {
            teacher.setText("");
            teacher.setVisibility(View.INVISIBLE);
        } else {
            CourseAttribute attr = (CourseAttribute) attrs.get(0);
            if (!TextUtils.isEmpty(attr.attrValue)) {
                // Produces name, colon, two spaces and value; for example, name "A" and value "B"
                // give "A:  B". Unlike BigColumnView, the attribute kind is not checked.
                teacher.setText(String.format("%s:%s", attr.attrZhName,
                                "  " + attr.attrValue));
                teacher.setVisibility(View.VISIBLE);
            } else {
                teacher.setText("");
                teacher.setVisibility(View.INVISIBLE);
            }
        }
        // attentionDegree feeds the look view and helpfulCount feeds the fav view, each shown
        // exactly as CountFormatter returns it.
        String look1 = CountFormatter.formatCount(info.attentionDegree);//格式化计数
        look.setText(look1);
        String fav1 = CountFormatter.formatCount(info.helpfulCount);
        fav.setText(fav1);

    }
}
