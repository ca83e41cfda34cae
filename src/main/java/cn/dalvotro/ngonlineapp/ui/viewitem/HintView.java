/*
 * Drives a single hint panel by toggling the visibility of widgets cached from one inflated
 * layout. It can show a progress message, image-and-text hints, an empty state and two post/course
 * layouts. createView must run first, since every show method dereferences those fields. Each show
 * method sets the visibility of all nine widgets itself, so the last one called decides which
 * widgets appear, while texts and image resources keep their last values. The hint button routes
 * through HintRetryClickListener to onRetryClick, which reaches the RefreshListener set by the
 * caller.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.R;

public class HintView {

	private ProgressBar progressBar;
	private ImageView hintImage;
	private ImageView courseImage;
	private TextView hintText;
	private TextView hintTextHint;
	private Button hintButton;
	private ImageView postHintImage;
	private TextView postHintText;
	private TextView courseHintText;
	private int mode;
	private RefreshListener refreshListener;

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_POST = 1;
	public static final int MODE_COURSE = 2;

	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.hint_view, null);
		hintImage = (ImageView) v.findViewById(R.id.hint_image);
		courseImage = (ImageView) v.findViewById(R.id.course_image);
		progressBar = (ProgressBar) v.findViewById(R.id.hint_progress);
		hintText = (TextView) v.findViewById(R.id.hint_text);
		hintTextHint = (TextView) v.findViewById(R.id.hint_text_hint);
		hintButton = (Button) v.findViewById(R.id.hint_button);
		postHintImage = (ImageView) v.findViewById(R.id.post_hint_image);
		postHintText = (TextView) v.findViewById(R.id.post_hint_text);
		courseHintText = (TextView) v.findViewById(R.id.course_hint_text);
		hintButton.setOnClickListener(new HintRetryClickListener(this));
		return v;
	}

	/**
	 * Called by the button listener; when no listener has been set, the tap does nothing.
	 */
	final void onRetryClick() {
		if (this.refreshListener != null) {
			this.refreshListener.onRefresh();
		}
	}

	/**
	 * Only one listener is kept: a later call replaces it, and null disables retry.
	 */
	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Shows the spinner with a text and hides every image, the secondary hint text and the button.
	 */
	public void showMessage(String message) {
		progressBar.setVisibility(View.VISIBLE);
		hintImage.setVisibility(View.GONE);
		courseImage.setVisibility(View.GONE);
		hintText.setText(message);
		hintText.setVisibility(View.VISIBLE);
		hintTextHint.setVisibility(View.GONE);
		hintButton.setVisibility(View.GONE);
		postHintImage.setVisibility(View.GONE);
		postHintText.setVisibility(View.GONE);
		courseHintText.setVisibility(View.GONE);
	}

	/**
	 * Uses the general hint image rather than the course image; showHint then applies the
	 * resource, the text and the button choice.
	 */
	public void showHintWithImage(int resourceId, String message,
			boolean hasReloadButton) {
		progressBar.setVisibility(View.GONE);
		hintImage.setVisibility(View.VISIBLE);
		courseImage.setVisibility(View.GONE);
		hintTextHint.setVisibility(View.VISIBLE);
		postHintImage.setVisibility(View.GONE);
		postHintText.setVisibility(View.GONE);
		courseHintText.setVisibility(View.GONE);
		showHint(resourceId, message, hasReloadButton);
	}

	/**
	 * Same layout as showHintWithImage, but keeps the secondary hint text hidden before handing
	 * off to showHint.
	 */
	public void showHintPlain(int resourceId, String message,
			boolean hasReloadButton) {
		progressBar.setVisibility(View.GONE);
		hintImage.setVisibility(View.VISIBLE);
		courseImage.setVisibility(View.GONE);
		hintTextHint.setVisibility(View.GONE);
		postHintImage.setVisibility(View.GONE);
		postHintText.setVisibility(View.GONE);
		courseHintText.setVisibility(View.GONE);
		showHint(resourceId, message, hasReloadButton);
	}

	/**
	 * Swaps in the course image instead of the general hint image; the secondary hint text is left
	 * to showHint, which hides it.
	 */
	public void showCourseHint(int resourceId, String message,
			boolean hasReloadButton) {
		progressBar.setVisibility(View.GONE);
		postHintText.setVisibility(View.GONE);
		postHintImage.setVisibility(View.GONE);
		courseHintText.setVisibility(View.GONE);
		courseImage.setVisibility(View.VISIBLE);
		hintImage.setVisibility(View.GONE);
		showHint(resourceId, message, hasReloadButton);
	}

	/**
	 * Shared tail of the hint methods. It sets the message text and makes hintText visible.
	 */
	private void showHint(int resourceId, String message,
			boolean hasReloadButton) {
		// Both image views get the resource because the callers differ in which one is visible;
		// the hidden one holds it unseen.
		hintImage.setImageResource(resourceId);
		courseImage.setImageResource(resourceId);
		hintTextHint.setVisibility(View.GONE);
		hintText.setText(message);
		hintText.setVisibility(View.VISIBLE);
		// When hasReloadButton is true, this button is the path to onRetryClick.
		if (hasReloadButton) {
			hintButton.setVisibility(View.VISIBLE);
		} else {
			hintButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the image and the secondary hint text without the main message or the retry button;
	 * the image keeps whatever resource was set last.
	 */
	public void showEmptyState() {
		progressBar.setVisibility(View.GONE);
		hintImage.setVisibility(View.VISIBLE);
		courseImage.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		hintTextHint.setVisibility(View.VISIBLE);
		hintButton.setVisibility(View.GONE);
		postHintImage.setVisibility(View.GONE);
		postHintText.setVisibility(View.GONE);
		courseHintText.setVisibility(View.GONE);
	}

	/**
	 * Empty-content preset: plain layout, the empty-hint drawable, and a retry button.
	 */
	public void showEmptyMessage(String message) {
		showHintPlain(R.drawable.content_hint_empty, message, true);
	}

	/**
	 * Error preset: like the empty one, but it goes through showHintWithImage with the error
	 * drawable and a retry button.
	 */
	public void showError(String message) {
		showHintWithImage(R.drawable.content_hint_error, message, true);
	}

	/**
	 * Shows the post/course layout with the retry button and the course hint text, with the post
	 * hint text hidden; showNoContent is the same with these two texts swapped.
	 */
	public void showRetryState() {
		progressBar.setVisibility(View.GONE);
		hintImage.setVisibility(View.GONE);
		courseImage.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		hintTextHint.setVisibility(View.GONE);
		hintButton.setVisibility(View.VISIBLE);
		postHintImage.setVisibility(View.VISIBLE);
		courseHintText.setVisibility(View.VISIBLE);
		postHintText.setVisibility(View.GONE);
	}

	public void showNoContent() {
		progressBar.setVisibility(View.GONE);
		hintImage.setVisibility(View.GONE);
		courseImage.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		hintTextHint.setVisibility(View.GONE);
		hintButton.setVisibility(View.VISIBLE);
		postHintImage.setVisibility(View.VISIBLE);
		postHintText.setVisibility(View.VISIBLE);
		courseHintText.setVisibility(View.GONE);
	}

	/**
	 * Callback the owner implements to reload content when the retry button is tapped.
	 */
	public interface RefreshListener {
		void onRefresh();
	}

}
