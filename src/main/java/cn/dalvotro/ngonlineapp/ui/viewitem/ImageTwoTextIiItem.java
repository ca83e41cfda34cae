/*
 * Binds one CourseInfo's icon, name and description into a list_item_image_two_textii row. Clicks
 * are forwarded with the row's position through ImageTwoTextIiClickListener.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class ImageTwoTextIiItem extends ViewItem {

	public ImageView imageView;
	public TextView nameText;
	public TextView titleText;

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_item_image_two_textii, null);

		imageView = (ImageView) view.findViewById(R.id.icon);
		nameText = (TextView) view.findViewById(R.id.name);
		titleText = (TextView) view.findViewById(R.id.title);

		// The listener reads position at click time, so it stays correct after the view is
		// rebound.
		view.setOnClickListener(new ImageTwoTextIiClickListener(this));

		return view;
	}

	@Override
	public void releaseView(View v) {
		// Clears the image so a recycled row does not briefly show the old icon.
		imageView.setImageDrawable(null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(LayoutInflater inflater, Object data) {
		// data must be a List<CourseInfo> holding an entry at position, or the cast or get throws.
		List<CourseInfo> items = ((List<CourseInfo>) data);
		CourseInfo entity = items.get(position);

		// 设置数据
		ImageLoader.displayImage(entity.contentIcon, imageView);
		nameText.setText(entity.contentName);
		titleText.setText(entity.contentDesc);
	}
}
