/*
 * Renders a course suggestion row from the CourseInfo at the item's position. The row holds an
 * icon, a name, up to two resource blocks and up to two attribute texts. createView wires three
 * listeners: the first resource block and the whole row report a plain click, while the second
 * resource block reports an event with code 1. releaseView clears the icon so a recycled row does
 * not show it.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class SuggestionAttrIiItem extends ViewItem {
	public TextView text1;
	public TextView text2;
	public LinearLayout firstResource;
	public LinearLayout secondResource;
	public TextView text3;
	public TextView text4;
	public LinearLayout resourceLayout;

	public TextView text;
	public ImageView icon;

	@Override
	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.list_item_sug_image_text_attrii,
				null);
		icon = (ImageView) v.findViewById(R.id.icon);
		text = (TextView) v.findViewById(R.id.text);
		text1 = (TextView) v.findViewById(R.id.text1);
		text2 = (TextView) v.findViewById(R.id.text2);
		text3 = (TextView) v.findViewById(R.id.text3);
		text4 = (TextView) v.findViewById(R.id.text4);
		firstResource = (LinearLayout) v.findViewById(R.id.first_resource);
		secondResource = (LinearLayout) v.findViewById(R.id.second_resource);
		resourceLayout = (LinearLayout) v.findViewById(R.id.resource_layout);

		firstResource.setOnClickListener(new FirstResourceClickListener(this));
		secondResource
				.setOnClickListener(new SecondResourceClickListener(this));
		v.setOnClickListener(new SuggestionItemClickListener(this));
		return v;
	}

	@Override
	public void releaseView(View v) {
		this.icon.setImageDrawable(null);
	}

	@Override
	public void bindData(LayoutInflater inflater, Object param) {
		List<CourseInfo> items = (List<CourseInfo>) param;
		CourseInfo course = items.get(position);

		ImageLoader.displayImage(course.contentIcon, icon);
		text.setText(course.contentName);
		// The resource area shows only when at least one resource exists; the first block then
		// always shows, and the second only with two or more resources.
		if (course.contentResources != null
				&& course.contentResources.size() > 0) {
			resourceLayout.setVisibility(View.VISIBLE);
			ContentResource resource1 = course.contentResources.get(0);
			// An unnamed resource falls back to its ordinal, 1 here and 2 for the second block.
			if (resource1.resourceName == null
					|| resource1.resourceName.isEmpty()) {
				text3.setText("1");
			} else {
				text3.setText(resource1.resourceName);
			}
			if (course.contentResources.size() > 1) {
				secondResource.setVisibility(View.VISIBLE);
				if (course.contentResources.get(1) != null) {
					if (course.contentResources.get(1).resourceName == null
							|| course.contentResources.get(1).resourceName
									.isEmpty()) {
						text4.setText("2");
					} else {
						text4.setText(course.contentResources.get(1).resourceName);
					}
				}
			} else {
				secondResource.setVisibility(View.GONE);
			}
		} else {
			resourceLayout.setVisibility(View.GONE);
		}
		// Attributes fill text1 and text2 in list order. With one attribute text2 is cleared, and
		// with none both are cleared, so values from a previous binding do not remain; entries
		// past the second are ignored.
		if (course.contentAttrs != null
				&& course.contentAttrs.size() != 0) {
			if (course.contentAttrs.size() == 1) {
				// 处理只有一个属性的情况
				CourseAttribute attr = course.contentAttrs.get(0);
				text1.setText(attr.attrValue);
				text2.setText("");
			} else {
				CourseAttribute attr1 = course.contentAttrs.get(0);
				text1.setText(attr1.attrValue);
				CourseAttribute attr2 = course.contentAttrs.get(1);
				text2.setText(attr2.attrValue);
			}
		} else {
			text1.setText("");
			text2.setText("");
		}

	}
}
