/*
 * Renders one course tile in a two-column list. bindData shows the icon, the name, an episode
 * count and two formatted counters for the CourseInfo at the item's position. The whole tile
 * forwards taps through NewsNavClickListener, and releaseView drops the image so the recycled view
 * does not hold it.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CountFormatter;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class NewsNavItem extends ViewItem {
	private LinearLayout itemLayout;
	private ImageView image;
	private TextView title;
	private TextView num;
	private TextView look;
	private TextView fav;

	@Override
	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(
				R.layout.list_item_2col_imageii, null);

		itemLayout = (LinearLayout) v.findViewById(R.id.newnav_linear);
		image = (ImageView) v.findViewById(R.id.newnav_img);
		title = (TextView) v.findViewById(R.id.newnav_title);
		num = (TextView) v.findViewById(R.id.newnav_num);
		look = (TextView) v.findViewById(R.id.newnav_look);
		fav = (TextView) v.findViewById(R.id.newnav_fav);

		itemLayout.setOnClickListener(new NewsNavClickListener(this));
		return v;
	}

	@Override
	public void releaseView(View v) {
		image.setImageDrawable(null);
	}

	@Override
	public void bindData(LayoutInflater inflater, Object param) {
		List<CourseInfo> items = (List<CourseInfo>) param;
		CourseInfo singleData = items.get(position);
		ImageLoader.displayImage(singleData.contentIcon, image);
		title.setText(singleData.contentName);
		List<ContentResource> resouList = singleData.contentResources;
		// A null resource list counts as zero; otherwise the count is the list's size, so three
		// resources give 共3集.
		if (resouList == null) {
			num.setText("共0集");
		} else {
			num.setText("共" + resouList.size() + "集");
		}
		// attentionDegree feeds the look counter and helpfulCount the fav counter, both through
		// CountFormatter.
		String lookString = CountFormatter
				.formatCount(singleData.attentionDegree);
		look.setText(lookString);
		String favString = CountFormatter
				.formatCount(singleData.helpfulCount);
		fav.setText(favString);
	}

}
