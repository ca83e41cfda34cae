/*
 * Shows two course entries side by side in one row, each with image, title, formatted play count
 * and an optional attribute tag. Row position p maps to entries 2p and 2p + 1 in a List of
 * CourseInfo; createView wires the left and right columns to listeners that dispatch those same
 * two indices, so bindData and the listeners must keep the same mapping. releaseView clears both
 * images.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;
import app.util.CountFormatter;

import java.util.List;

public class TwoColImageIIItem extends ViewItem {

    public ViewGroup column1;
    public TextView title1;
    public TextView play1;
    public ImageView image1;
    public TextView tag1;
    public ViewGroup column2;
    public TextView title2;
    public ImageView image2;
    public TextView play2;
    public TextView tag2;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_2col_imageii,null);
        column1 = (ViewGroup)view.findViewById(R.id.layout_col1);
        image1 = (ImageView)view.findViewById(R.id.icon1);
        title1 = (TextView)view.findViewById(R.id.text1);
        play1 = (TextView)view.findViewById(R.id.text3);
        tag1 = (TextView)view.findViewById(R.id.text5);

        column1.setOnClickListener(new TwoColImageIILeftClickListener(this));
        column2 = (ViewGroup)view.findViewById(R.id.layout_col2);
        image2 = (ImageView)view.findViewById(R.id.icon2);
        title2 = (TextView)view.findViewById(R.id.text2);
        play2 = (TextView)view.findViewById(R.id.text4);
        tag2 = (TextView)view.findViewById(R.id.text6);

        column2.setOnClickListener(new TwoColImageIIRightClickListener(this));

        return  view;
    }

    @Override
    public void releaseView(View downloadView) {
        image1.setImageDrawable(null);
        image2.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        // get(position * 2) throws once the row count exceeds half the list rounded up.
        List<CourseInfo> dataSource = (List<CourseInfo>)source;

        // each row shows two consecutive entries
        CourseInfo data = dataSource.get(position * 2);
        title1.setText(data.contentName);
        ImageLoader.displayImage(data.contentIcon, image1);
        List<CourseAttribute> attrs1 = data.contentAttrs;

        String play = CountFormatter.formatCount(data.attentionDegree);

        // The attention degree is shown as the play count after CountFormatter, behind a fixed
        // label.
        play1.setText("播放："+play);

        // The tag comes from the first attribute only and shows when its kind is 1 with a
        // non-empty value; for name Level and value A it reads "Level:  A", two spaces after the
        // colon. In every other case it is blanked and hidden.
        if(attrs1 == null || attrs1.size()== 0)
        {
            tag1.setText("");
            tag1.setVisibility(View.INVISIBLE);
        }
        else {
            CourseAttribute attribute0 = attrs1.get(0);
            if(attribute0.attrKind == 1 && attribute0.attrValue.length() >0 ) {
                tag1.setText(String.format("%s:%s", attribute0.attrZhName, "  " + attribute0.attrValue));
                tag1.setVisibility(View.VISIBLE);
            }
            else
            {
                tag1.setText("");
                tag1.setVisibility(View.INVISIBLE);
            }
        }

        // Example: with 7 entries, row 3 shows entry 6 on the left and, since 7 >= 7, hides the
        // right column; INVISIBLE keeps its width so the left column keeps its share of the row.
        int pos = position * 2 + 1;
        if( pos >=  dataSource.size())
        {
            column2.setVisibility(View.INVISIBLE);
        }else{
            column2.setVisibility(View.VISIBLE);
            data = dataSource.get(pos);
            title2.setText(data.contentName);
            ImageLoader.displayImage(data.contentIcon,image2);

            List<CourseAttribute> attrs2 = data.contentAttrs;

            String play2 = CountFormatter.formatCount(data.attentionDegree);

            this.play2.setText("播放："+play2);

            // Same tag rules as the left column, applied to the second entry.
            if(attrs2 == null || attrs2.size()== 0)
            {
                tag2.setText("");
                tag2.setVisibility(View.INVISIBLE);
            }
            else {
                CourseAttribute attribute0 = attrs2.get(0);
                if (attribute0.attrKind == 1 && attribute0.attrValue.length() > 0) {
                    tag2.setText(String.format("%s:%s", attribute0.attrZhName, "  " + attribute0.attrValue));
                    tag2.setVisibility(View.VISIBLE);
                } else {
                    tag2.setText("");
                    tag2.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
