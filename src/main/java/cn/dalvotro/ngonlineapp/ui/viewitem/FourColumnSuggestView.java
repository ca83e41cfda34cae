/*
 * Lays out one row of up to four course tiles, each with an icon and a name, taken from a flat
 * list of CourseInfo. Row position p covers list indices 4p to 4p+3. Each column's click listener
 * reports its own index from that range through dispatchClick. createView caches the widgets and
 * wires the listeners, and bindData fills them and hides trailing columns once the list runs out.
 * releaseView clears the four icons.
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

public class FourColumnSuggestView extends ViewItem {

    public ViewGroup col1Layout;
    public ViewGroup col2Layout;
    public ViewGroup col3Layout;
    public ViewGroup col4Layout;

    public ImageView col1Icon;
    public ImageView col2Icon;
    public ImageView col3Icon;
    public ImageView col4Icon;

    public TextView col1Text;
    public TextView col2Text;
    public TextView col3Text;
    public TextView col4Text;

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_sug_4col_image, null);
        col1Layout = (ViewGroup) v.findViewById(R.id.layout_col1);
        col1Icon = (ImageView) v.findViewById(R.id.icon1);
        col1Text = (TextView)v.findViewById(R.id.text1);
        col1Layout.setOnClickListener(new FourColumnCol1ClickListener(this));

        col2Layout = (ViewGroup) v.findViewById(R.id.layout_col2);
        col2Icon = (ImageView) v.findViewById(R.id.icon2);
        col2Text = (TextView)v.findViewById(R.id.text2);
        col2Layout.setOnClickListener(new FourColumnCol2ClickListener(this));

        col3Layout = (ViewGroup) v.findViewById(R.id.layout_col3);
        col3Icon = (ImageView) v.findViewById(R.id.icon3);
        col3Text = (TextView)v.findViewById(R.id.text3);
        col3Layout.setOnClickListener(new FourColumnCol3ClickListener2(this));

        col4Layout = (ViewGroup) v.findViewById(R.id.layout_col4);
        col4Icon = (ImageView) v.findViewById(R.id.icon4);
        col4Text = (TextView)v.findViewById(R.id.text4);
        col4Layout.setOnClickListener(new FourColumnCol4ClickListener2(this));

        return v;
    }

    @Override
    public void releaseView(View view) {
        // Clears all four drawables so the released row no longer holds images.
        col1Icon.setImageDrawable(null);
        col2Icon.setImageDrawable(null);
        col3Icon.setImageDrawable(null);
        col4Icon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> list = (List<CourseInfo>) data;

        // Column 1 is read without a check, so position*4 must be below list.size() or get throws;
        // for example, position 2 reads index 8.
        int i = position * 4;
        CourseInfo item = list.get(i);
        col1Text.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, col1Icon);

        // columns without an item are hidden but keep their space
        int j = i + 1;
        int k = i + 2;
        int m = i + 3;
        // Each check stops at the first missing index and hides every later column. For example,
        // with a list of size 6 at position 1, i is 4: index 5 fills column 2, and index 6 is past
        // the end, so columns 3 and 4 are hidden.
        if (j >= list.size()) {
            col2Layout.setVisibility(View.INVISIBLE);
            col3Layout.setVisibility(View.INVISIBLE);
            col4Layout.setVisibility(View.INVISIBLE);
            return;
		}

        // Made visible again because an earlier bind of this reused row may have hidden the
        // column.
        col2Layout.setVisibility(View.VISIBLE);
        item = list.get(j);
        col2Text.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, col2Icon);
        if(k >= list.size()) {
            col3Layout.setVisibility(View.INVISIBLE);
            col4Layout.setVisibility(View.INVISIBLE);
            return;
        }

        // Same restore as for column 2, since a shorter list bound earlier may have hidden this
        // column.
        col3Layout.setVisibility(View.VISIBLE);
        item = list.get(k);
        col3Text.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, col3Icon);
        if(m >= list.size()) {
            col4Layout.setVisibility(View.INVISIBLE);
            return;
        }

        // Column 4 is only reached when all four indices exist, as in a full row.
        col4Layout.setVisibility(View.VISIBLE);
        item = list.get(m);
        col4Text.setText(item.contentName);
        ImageLoader.displayImage(item.contentIcon, col4Icon);
    }
}
