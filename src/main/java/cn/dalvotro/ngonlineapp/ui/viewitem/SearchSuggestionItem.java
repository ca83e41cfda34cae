/*
 * Renders one search result row from the ContentBanner at the item's position. The name and
 * details are rendered as HTML, the icon is loaded by ImageLoader, and the comment count and
 * publish time are filled in. A tap anywhere on the row goes through SearchItemClickListener.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotro.business.parser.ContentBanner;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class SearchSuggestionItem extends ViewItem {

	public ImageView icon;
	public TextView title;
	public TextView contentName;
	public TextView comment;
	public TextView time;

	@Override
	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.list_item_sug_image_text_search,
				null);
		icon = (ImageView) v.findViewById(R.id.icon);
		title = (TextView) v.findViewById(R.id.text);
		contentName = (TextView) v.findViewById(R.id.content_name);
		comment = (TextView) v.findViewById(R.id.comment);
		time = (TextView) v.findViewById(R.id.time);

		v.setOnClickListener(new SearchItemClickListener(this));
		return v;
	}

	@Override
	public void releaseView(View v) {
		this.icon.setImageDrawable(null);
	}

	@Override
	public void bindData(LayoutInflater inflater, Object param) {
		List<ContentBanner> items = (List<ContentBanner>) param;
		ContentBanner banner = items.get(position);
		contentName.setText(Html.fromHtml(banner.contentName));
		ImageLoader.displayImage(banner.contentIcon, icon);
		// Missing details, empty details and the literal text null all blank the title, so a value
		// of null is not shown as a word.
		if (banner.contentDetails == null || banner.contentDetails.isEmpty()
				|| "null".equals(banner.contentDetails)) {
			title.setText("");
		} else {
			title.setText(Html.fromHtml(banner.contentDetails));
		}
		// The count is joined with a fixed suffix, so 12 gives 12评论.
		comment.setText(banner.commentsNum + "评论");
		// A blank or missing time clears the field, so recycled rows drop an old value.
		if (banner.publishTime == null
				|| banner.publishTime.isEmpty()) {
			time.setText("");
		} else {
			time.setText(banner.publishTime);
		}

	}

}
