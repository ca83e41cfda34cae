/*
 * Shows two course entries side by side in one row, each with just an image and title. Row
 * position p maps to entries 2p and 2p + 1 in a List of CourseInfo, and the left and right click
 * listeners dispatch those same indices; releaseView clears both images.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class TwoColImageItem extends ViewItem {

    public ViewGroup column1;
    public TextView title1;
    public ImageView image1;
    public ViewGroup column2;
    public TextView title2;
    public ImageView image2;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_2col_image,null);
        column1 = (ViewGroup)view.findViewById(R.id.layout_col1);
        image1 = (ImageView)view.findViewById(R.id.icon1);
        title1 = (TextView)view.findViewById(R.id.text1);

        column1.setOnClickListener(new TwoColLeftClickListener(this));
        column2 = (ViewGroup)view.findViewById(R.id.layout_col2);
        image2 = (ImageView)view.findViewById(R.id.icon2);
        title2 = (TextView)view.findViewById(R.id.text2);

        column2.setOnClickListener(new TwoColRightClickListener(this));

        return  view;
    }

    @Override
    public void releaseView(View downloadView) {
        // Both images are cleared even when the right column was hidden.
        image1.setImageDrawable(null);
        image2.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        List<CourseInfo> dataSource = (List<CourseInfo>)source;

        // each row shows two consecutive entries
        CourseInfo data = dataSource.get(position * 2);
        title1.setText(data.contentName);
        ImageLoader.displayImage(data.contentIcon,image1);
        // Example: with 5 entries, row 2 shows entry 4 alone, since index 5 is past the end.
        int pos = position * 2 + 1;
        if( pos >=  dataSource.size())
        {
            // INVISIBLE, not GONE, keeps the right column's space in the layout.
            column2.setVisibility(View.INVISIBLE);
        }else{
            column2.setVisibility(View.VISIBLE);
            data = dataSource.get(pos);
            title2.setText(data.contentName);
            ImageLoader.displayImage(data.contentIcon,image2);
        }
    }
}
