/*
 * Shows four CourseInfo entries side by side in one list row, so list row n covers items 4n to
 * 4n+3. createView inflates the row once and gives each column a click listener built on this
 * item. bindData fills the columns left to right from that slice. It stops at the end of the list
 * and makes the remaining columns INVISIBLE. releaseView clears all four icons before the row is
 * reused.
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

public class FourColumnItem extends ViewItem{

	public ImageView col1Icon;
	public ViewGroup col1Layout;
    public TextView col1Text;

    public ImageView col2Icon;
    public ViewGroup col2Layout;
    public TextView col2Text;

    public ImageView col3Icon;
    public ViewGroup col3Layout;
    public TextView col3Text;

    public ImageView col4Icon;
    public ViewGroup col4Layout;
    public TextView col4Text;

	@Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_4col_imageii, null);

		col1Layout = (ViewGroup) view.findViewById(R.id.layout_col1);
        col1Icon = (ImageView) view.findViewById(R.id.icon1);
        col1Text = (TextView) view.findViewById(R.id.text1);
        // Columns one and two use TwoColumnCol1ClickListener and TwoColumnCol2ClickListener;
        // columns three and four use the four-column listeners.
        col1Layout.setOnClickListener(new TwoColumnCol1ClickListener(this));

        col2Layout = (ViewGroup) view.findViewById(R.id.layout_col2);
        col2Icon = (ImageView) view.findViewById(R.id.icon2);
        col2Text = (TextView) view.findViewById(R.id.text2);
        col2Layout.setOnClickListener(new TwoColumnCol2ClickListener(this));

        col3Layout = (ViewGroup) view.findViewById(R.id.layout_col3);
        col3Icon = (ImageView) view.findViewById(R.id.icon3);
        col3Text = (TextView) view.findViewById(R.id.text3);
        // A click on column three dispatches index position*4+2, and column four dispatches
        // position*4+3.
        col3Layout.setOnClickListener(new FourColumnCol3ClickListener(this));

        col4Layout = (ViewGroup) view.findViewById(R.id.layout_col4);
        col4Icon = (ImageView) view.findViewById(R.id.icon4);
        col4Text = (TextView) view.findViewById(R.id.text4);
        col4Layout.setOnClickListener(new FourColumnCol4ClickListener(this));

        return view;
    }

	@Override
    public void releaseView(View v) {
        // All four icons are cleared, including those in hidden columns.
        col1Icon.setImageDrawable(null);
        col2Icon.setImageDrawable(null);
        col3Icon.setImageDrawable(null);
        col4Icon.setImageDrawable(null);
    }

	@SuppressWarnings("unchecked")
    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List<CourseInfo> items = ((List<CourseInfo>) data);
        // The first item index is position*4; for example, row 1 binds items 4, 5, 6 and 7. Column
        // one is never hidden, so items must hold an entry at that index.
        int position1 = position * 4;

        // 第一列
        CourseInfo entity = items.get(position1);
            //设置数据
        col1Text.setText(entity.contentName);
        ImageLoader.displayImage(entity.contentIcon, col1Icon);

        int position2_1 = position1 + 1;
        int position2_2 = position1 + 2;
        int position2_3 = position1 + 3;
        // With 10 items, row 2 has position1 8. Index 9 is below 10, so column two shows, and
        // index 10 is not, so columns three and four are hidden.
        if (position2_1 >= items.size()) { //如果position2_1>=频道个数,隐藏第二、三、四列
            // INVISIBLE still takes layout space, so the visible columns keep their widths in a
            // short last row.
            col2Layout.setVisibility(View.INVISIBLE);
            col3Layout.setVisibility(View.INVISIBLE);
            col4Layout.setVisibility(View.INVISIBLE);
        } else {
            // Set back to VISIBLE on each bind because a recycled row may have been hidden by an
            // earlier, shorter row.
            col2Layout.setVisibility(View.VISIBLE);
            //第二列
            entity = items.get(position2_1);
            col2Text.setText(entity.contentName);
            ImageLoader.displayImage(entity.contentIcon, col2Icon);

            if (position2_2 >= items.size()) {//如果position2_2>=频道个数,隐藏第三、四列
            	//第三列
                col3Layout.setVisibility(View.INVISIBLE);
                col4Layout.setVisibility(View.INVISIBLE);
            } else {
                col3Layout.setVisibility(View.VISIBLE);
                //第三列
                entity = items.get(position2_2);
                col3Text.setText(entity.contentName);
                ImageLoader.displayImage(entity.contentIcon, col3Icon);

                if (position2_3 >= items.size()) {//如果position2_3>=频道个数,隐藏第四列
                    col4Layout.setVisibility(View.INVISIBLE);
                } else {
                    col4Layout.setVisibility(View.VISIBLE);
                    //第四列
                    entity = items.get(position2_3);
                    col4Text.setText(entity.contentName);
                    ImageLoader.displayImage(entity.contentIcon, col4Icon);

                }
            }

        }
    }

}
