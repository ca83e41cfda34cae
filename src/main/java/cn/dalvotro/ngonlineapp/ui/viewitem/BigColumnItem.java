/*
 * Shows one course entry as a wide row with a large image, title, source label and publish time.
 * createView caches the child views and gives the inner container a SugItemClickListener; bindData
 * fills them from the entry at the inherited position in a List of CourseInfo, and releaseView
 * clears the image drawable.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;
import app.util.TimeFormatter;

import java.util.List;

public class BigColumnItem extends ViewItem {

    private LinearLayout container;
    private ImageView image;
    private TextView title;
    private RelativeLayout sourceLayout;
    private TextView source;
    private TextView time;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_col_imagev, null);

        container = (LinearLayout) view.findViewById(R.id.bigcol_linear);
        image = (ImageView) view.findViewById(R.id.bigcol_img);
        title = (TextView) view.findViewById(R.id.bigcol_title);

        sourceLayout = (RelativeLayout) view.findViewById(R.id.source_layout);
        source = (TextView) view.findViewById(R.id.source);

        time = (TextView) view.findViewById(R.id.bigcol_time);

        container.setOnClickListener(new SugItemClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View view) {
        // Dropping the drawable leaves the view with no reference to the loaded image.
        image.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        List<CourseInfo> datas = (List<CourseInfo>) source;
        CourseInfo data = datas.get(position);

        title.setText(data.contentName);

        List<ContentResource> contentResource = data.contentResources;


        // With no content resources the image is not loaded and the source row is hidden;
        // INVISIBLE keeps its space in the layout.
        if (contentResource == null || contentResource.size() == 0) {
            sourceLayout.setVisibility(View.INVISIBLE);
            this.source.setText("");
        } else {
            // The entry's own icon wins; otherwise the first resource's icon is shown.
            if( data.contentIcon != null){
                ImageLoader.displayImage(data.contentIcon,image);
            }else{
                ImageLoader.displayImage(contentResource.get(0).resourceIcon ,image);
            }


            // Only the first resource's source text counts; null or empty hides the label.
            if (contentResource.get(0).resourceSource != null && !contentResource.get(0).resourceSource.isEmpty()) {
                this.source.setText(contentResource.get(0).resourceSource);
                sourceLayout.setVisibility(View.VISIBLE);
            } else {
                this.source.setText("");
                sourceLayout.setVisibility(View.INVISIBLE);
            }
        }

        // A publishTime of 0 is treated as unset and shows a blank time.
        if (data.publishTime != 0 ){
            String str_time = TimeFormatter.formatTime(data.publishTime);
            time.setText(str_time);
        } else {
            time.setText("");
        }

    }
}
