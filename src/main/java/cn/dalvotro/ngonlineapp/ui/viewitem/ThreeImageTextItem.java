/*
 * Binds one CourseInfo into a row with a title, up to three images, a formatted publish time and a
 * formatted comment count. bindData loads one image per available URL in imgFiles and sets a
 * placeholder background on each slot without one. releaseView clears the three image drawables
 * when the row is recycled, but it leaves the backgrounds in place. Clicks on the row are
 * forwarded with its position through ThreeImageClickListener.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.CountFormatter;
import app.util.TimeFormatter;

public class ThreeImageTextItem extends ViewItem {

	public ImageView image1;
	public ImageView image2;
	public ImageView image3;
	public TextView titleText;
	public TextView timeText;
	public TextView detailText;

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_item_sug_three_image_textii, null);

		image1 = (ImageView) view.findViewById(R.id.three_ima1);
		image2 = (ImageView) view.findViewById(R.id.three_ima2);
		image3 = (ImageView) view.findViewById(R.id.three_ima3);
		titleText = (TextView) view.findViewById(R.id.text);
		timeText = (TextView) view.findViewById(R.id.TV_time);
		detailText = (TextView) view.findViewById(R.id.text2);

		view.setOnClickListener(new ThreeImageClickListener(this));

		return view;
	}

	@Override
	public void releaseView(View v) {
		// Only the drawables are cleared; placeholder backgrounds set in bindData stay on the
		// views.
		image1.setImageDrawable(null);
		image2.setImageDrawable(null);
		image3.setImageDrawable(null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(LayoutInflater inflater, Object data) {
		List<CourseInfo> items = ((List<CourseInfo>) data);
		// data must be a List<CourseInfo> with an entry at position.
		CourseInfo entity = items.get(position);

		// 设置数据
		// 1.标题
		titleText.setText(entity.contentName);

		// 2.图片
		List<ImageView> imageList = new ArrayList<>();
		// A null imgFiles list is treated like an empty one: all three slots get the placeholder.
		if (entity.imgFiles == null){
			image1.setBackgroundResource(R.drawable.placeholder_h104);
			image2.setBackgroundResource(R.drawable.placeholder_h104);
			image3.setBackgroundResource(R.drawable.placeholder_h104);
		} else {
			// The size picks how many slots load an image; for example, size 2 loads images 0 and
			// 1 and puts the placeholder in slot three.
			int imgFiles = entity.imgFiles.size();
			// Sizes above 3 fall to the default case and show the first three images.
			switch (imgFiles){
				case 0:
					// Placeholders are set as backgrounds, while loaded images go through
					// ImageLoader.
					image1.setBackgroundResource(R.drawable.placeholder_h104);
					image2.setBackgroundResource(R.drawable.placeholder_h104);
					image3.setBackgroundResource(R.drawable.placeholder_h104);
					break;
				case 1:
					ImageLoader.displayImage(entity.imgFiles.get(0), image1);
					image2.setBackgroundResource(R.drawable.placeholder_h104);
					image3.setBackgroundResource(R.drawable.placeholder_h104);
					break;
				case 2:
					ImageLoader.displayImage(entity.imgFiles.get(0), image1);
					ImageLoader.displayImage(entity.imgFiles.get(1), image2);
					image3.setBackgroundResource(R.drawable.placeholder_h104);
					break;
				case 3:
				default:
					ImageLoader.displayImage(entity.imgFiles.get(0), image1);
					ImageLoader.displayImage(entity.imgFiles.get(1), image2);
					ImageLoader.displayImage(entity.imgFiles.get(2), image3);

					break;
			}
		}

		// 3.时间
		String time = TimeFormatter.formatTime(entity.publishTime);
		// publishTime is turned into display text by TimeFormatter.
		timeText.setText(time);

		// 4.评论个数
		String count = CountFormatter.formatCount(entity.commentsNum);
		// commentsNum is shown through CountFormatter, the same formatter the comment popup uses
		// for its count.
		detailText.setText(count);
	}
}
