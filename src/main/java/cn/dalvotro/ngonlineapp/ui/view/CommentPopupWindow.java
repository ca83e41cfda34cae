/*
 * Builds a popup for commenting on one article: it inflates the layout, wires click and text
 * listeners that reach back into its package-private fields, and sends the text through a
 * CommentSubmitLoader. commentRequest holds the loader while it is in flight, so further submits
 * return early. CommentRequestCallback clears it and then hands the finished loader to
 * onCommentResponse. For error code 1004 that method returns silently. Otherwise it shows a toast,
 * hides the keyboard and, when comments came back, calls onCommentSubmitted. The count row's click
 * listener calls onPopupDismissed on the same listener.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chapter.load.CommentSubmitLoader;
import app.http.Task;
import app.util.CountFormatter;
import cn.dalvotro.business.parser.CommentAreaInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.keyboard.KeyboardUtils;
import cn.dalvotro.ngonlineapp.ui.utils.DisplayUtils;

import java.util.List;

/**
 * Popup for writing a comment on one article, as wide as the screen. It shows the comment count
 * and submits the text through CommentSubmitLoader.
 */
public class CommentPopupWindow extends PopupWindow {

	private View contentView;
	private long articleId;
	private long commentCount;
	/**
	 * These fields are package-private so CommentTextWatcher, CommitClickListener and
	 * CommentRequestCallback in this package can read and change them.
	 */
	TextView charCountView;
	EditText commentInput;
	Button commitButton;
	Activity activity;
	/**
	 * Non-null from submitComment until CommentRequestCallback resets it; while it is set,
	 * submitComment returns without sending.
	 */
	Task commentRequest;

	//回调监听器
	CommentListener listener;

	public CommentPopupWindow(Activity activity, long articleId, long commentCount) {
		super(activity);
		this.activity = activity;
		this.articleId = articleId;
		this.commentCount = commentCount;
		// Must run before setContentView, because initViews is what assigns contentView.
		initViews(activity);
		this.setContentView(contentView);
		this.setWidth(DisplayUtils.getScreenWidth(activity));
		this.setAnimationStyle(R.style.show_popwindow);
		Resources resources = activity.getResources();
		Drawable colorDrawable = resources.getDrawable(android.R.color.transparent);
		this.setBackgroundDrawable(colorDrawable);
		// Being focusable lets the EditText take input, and ADJUST_RESIZE resizes the window so
		// the keyboard does not cover the input row.
		this.setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// update() applies these settings if the popup is already showing.
		this.update();
	}

	//post一个延时任务DismissRunnable对象
	public void dismissDelayed() {
		// The dismissal is queued on contentView's message queue and runs about 5 ms later, not
		// during this call.
		contentView.postDelayed(new DismissRunnable(this), 5);
	}

	/**
	 * Hides the keyboard through KeyboardUtils with the activity; the response path below uses
	 * hideKeyboard with the InputMethodManager instead.
	 */
	public void hideSoftInput() {
		KeyboardUtils.hideSoftInput(this.activity, this.commentInput);
	}

	private void initViews(Activity context) {
		LayoutInflater inflater = context.getLayoutInflater();
		contentView = inflater.inflate(R.layout.popup_comment_window, null);

		RelativeLayout layoutClose = (RelativeLayout) contentView.findViewById(R.id.layout_close);
		layoutClose.setOnClickListener(new CloseClickListener(this));

		TextView commentCountView = (TextView) contentView.findViewById(R.id.comment_count);
		// The count shown is the one passed to the constructor, formatted once here.
		commentCountView.setText(CountFormatter.formatCount(commentCount));

		LinearLayout commentCountLayout = (LinearLayout) contentView.findViewById(R.id.layout_comment_count);
		commentCountLayout.setOnClickListener(new CommentCountClickListener(this));

		commentInput = (EditText) contentView.findViewById(R.id.comment_text);
		charCountView = (TextView) contentView.findViewById(R.id.comment_char_count);
		commentInput.addTextChangedListener(new CommentTextWatcher(this));

		commitButton = (Button) contentView.findViewById(R.id.comment_commit);
		commitButton.setOnClickListener(new CommitClickListener(this));
	}

	void submitComment(String content) {
		if (commentRequest != null) {
			return;
		}
		CommentSubmitLoader t = new CommentSubmitLoader();
		t.contentId = (int) this.articleId;
		t.parentCommentId = 0;
		// commentary 传递 我的评论msg
		t.commentary = content;
		// 设置经纬度
		t.longitude = MainActivity.longitude;
		// The coordinates are read from MainActivity's static fields as they stand at submit time.
		t.latitude = MainActivity.latitude;
		// 设置回调
		t.setListener(new CommentRequestCallback(this));
		t.run();
		// Stored after run() starts the loader; the callback sets it back to null when the task
		// finishes.
		commentRequest = t;
	}

	public void onCommentResponse(CommentSubmitLoader t) {
		List<CommentAreaInfo> items = t.comments;
		if (t.getError() != null) {//请求出错
			Log.e("op", t.getError().toString());
			// Code 1004 returns with no toast and the keyboard left open, and 2001 shows the
			// server's message. Any other code falls through to the comment-list check below.
			if (t.getError().getCode() == 1004) {
				return;
			} else if (t.getError().getCode() == 2001) {
				Toast.makeText(activity, t.getError().getMessage(), Toast.LENGTH_SHORT).show();
				hideKeyboard(commentInput, activity);
				return;
			}
		}
		// A null comment list counts as failure whatever the error state; a non-null list is
		// reported as submitted.
		if (items == null) {
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
			hideKeyboard(commentInput, activity);
			return;
		}
		Toast.makeText(activity, "评论已提交，等待审核中", Toast.LENGTH_SHORT).show();
		hideKeyboard(commentInput, activity);
		if (listener != null)
			listener.onCommentSubmitted();
	}

	//隐藏软键盘
	public void hideKeyboard(EditText editText, Context context) {
		(((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	//=======================	以下部分是回调监听器 ========================
	public interface CommentListener {
		//评论完成之后的回调
		void onCommentSubmitted();

		//点击评论数之后的回调
		void onPopupDismissed();
	}

	/**
	 * Null is accepted; every use of listener checks for null first.
	 */
	public void setCommentListener(CommentListener listener) {
		this.listener = listener;
	}
}
