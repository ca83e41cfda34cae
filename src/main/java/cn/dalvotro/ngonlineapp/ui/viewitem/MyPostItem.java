/*
 * Binds one row of a user's own post list. createView inflates the row, caches its widgets and
 * wires two listeners. bindData then fills the avatar, name, comment count, date, trimmed title
 * and a review status label from the Post at the item's position. A tap on the row goes through
 * dispatchClick, while a tap on the delete icon goes through notifyDelete to the
 * OnPostDeleteListener set by setListener; releaseView clears the avatar drawable.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CountFormatter;
import app.util.TimeFormatter;
import app.util.TextTrimmer;
import cn.dalvotro.business.parser.Post;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.CircleImageViewS;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class MyPostItem extends ViewItem {
	private CircleImageViewS avatar;
	private TextView userName;
	private TextView commentCount;
	private TextView postDate;
	private TextView postTitle;
	private ImageView deleteButton;
	private TextView postStatus;
	private LinearLayout itemLayout;

	/**
	 * Optional; while it is null, delete taps are ignored.
	 */
	private OnPostDeleteListener deleteListener;

	public interface OnPostDeleteListener {
		void onDelete(int position);
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.list_item_my_post, null);
		itemLayout = (LinearLayout) v.findViewById(R.id.my_post_list_layout);
		avatar = (CircleImageViewS) v.findViewById(R.id.my_post_list_cirimg);
		userName = (TextView) v.findViewById(R.id.my_post_user_name);
		commentCount = (TextView) v
				.findViewById(R.id.my_post_comment_count);
		postDate = (TextView) v.findViewById(R.id.my_post_date);
		postTitle = (TextView) v.findViewById(R.id.my_psot_title);
		deleteButton = (ImageView) v.findViewById(R.id.my_post_delete);
		postStatus = (TextView) v.findViewById(R.id.my_post_status);

		itemLayout.setOnClickListener(new PostClickListener(this));
		deleteButton.setOnClickListener(new PostDeleteClickListener(this));

		return v;
	}

	@Override
	public void releaseView(View v) {
		avatar.setImageDrawable(null);
	}

	/**
	 * Reached from PostDeleteClickListener with the row position; it does nothing until
	 * setListener has been called with a listener.
	 */
	protected void notifyDelete(int position) {
		if (this.deleteListener != null) {
			this.deleteListener.onDelete(position);
		}
	}

	public void setListener(OnPostDeleteListener listener) {
		this.deleteListener = listener;
	}

	@Override
	public void bindData(LayoutInflater inflater, Object param) {
		List<Post> items = (List<Post>) param;
		Post singlePostData = items.get(position);
		if (singlePostData != null) {

			// A null or empty avatar address falls back to a bundled default portrait, so the row
			// does not keep the previous avatar.
			if (singlePostData.postHeadPortrait != null
					&& !singlePostData.postHeadPortrait.isEmpty()) {
				ImageLoader.displayImage(
						singlePostData.postHeadPortrait, avatar);
			} else {
				avatar.setImageResource(R.mipmap.head_portrait128);
			}

			// Null or empty user names show a fixed fallback label instead.
			if (singlePostData.postUserName != null
					&& !singlePostData.postUserName.isEmpty()) {
				userName.setText(singlePostData.postUserName);
			} else {
				userName.setText("游客");
			}

			String countString = CountFormatter
					.formatCount(singlePostData.postCommentCount);
			commentCount.setText(countString);

			String dateString = TimeFormatter
					.formatTime(singlePostData.postDate);
			postDate.setText(dateString);

			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(singlePostData.postTitle.toString());
			String title = TextTrimmer.trim(localStringBuilder
					.toString());
			postTitle.setText(title.toString());

			// Status codes 1 to 5 map to fixed labels. A code of 0, a negative code or a code
			// above 5 leaves the label empty, which also clears any text left from an earlier
			// binding.
			String status = "";
			if (singlePostData.postStatus > 0) {
				if (singlePostData.postStatus == 1) {
					status = "待审核";
				} else if (singlePostData.postStatus == 2) {
					status = "审核通过";
				} else if (singlePostData.postStatus == 3) {
					status = "审核不通过";
				} else if (singlePostData.postStatus == 4) {
					status = "敏感字过滤未通过";
				} else if (singlePostData.postStatus == 5) {
					status = "敏感字用星号代替\n";
				}
			}
			postStatus.setText(status);
		}
	}
}
