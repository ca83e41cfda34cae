/*
 * Shows one post with its comments in a pull-to-refresh list and lets the user send a comment on
 * it. onCreate reads the post id and type from the intent, wires the views, then loads the first
 * page, where the post itself becomes row 0 followed by its comments. Each load or submit sets
 * pendingRequest, and the callback classes clear it before calling onCommentsLoaded,
 * onMoreCommentsLoaded or onCommentSubmitted, so only one request runs at a time. Package-private
 * fields are read and written directly by the listener classes built with this activity.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chapter.load.PostDetailLoader;
import app.chapter.load.PostCommentLoader;
import app.http.Task;

import cn.dalvotro.business.parser.Comment;
import cn.dalvotro.business.parser.Post2;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.BaseItemAdapter;
import cn.dalvotro.ngonlineapp.ui.view.CircleImageViewS;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.PostCommentHolder;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityPostDetail extends NgxBaseActivity {
	
	int statusBarHeight;
	int pageOffset;
	private RelativeLayout backLayout; 
	private CircleImageViewS avatarImage;
	private TextView titleView,contentView, dateView,commentCountView,userNameView;
	private TextView titleBar;
	private PullToRefreshListView commentListView;
	private LinearLayout contentLayout;
	private CommentAdapter commentAdapter;
	private Post2 postDetail;
	private List<Comment> comments;
	/**
	 * Non-null while a load or submit is running; loadFirstPage, loadMoreComments and
	 * submitComment return at once while it is set, and their callbacks reset it to null.
	 */
	Task pendingRequest = null;
	private int pageIndex;
	
	
	/** 发布编辑框 **/
	private EditText commentInput;
	EditText replyInput;
	
	private HintView loadingView;

	/**
	 * Gate for the submit button: DetailClickListener sets it false when it sends, and
	 * showReplyBox sets it true again.
	 */
	boolean canComment = true;
	private int screenWidth;
	int screenHeight;
	
	private int keyboardHeight;
	private int lastVisibleCount;
	FrameLayout commentFrame;
	private boolean initialized;
	
	/**
	 * Trimmed reply text, set by DetailClickListener just before it calls submitComment, which
	 * reads it.
	 */
	String commentContent;
	
	int replyPosition;
	CharSequence hintText;
	private long postId = 0L;
	private String postType = "";
	/**
	 * Both are copied from the post on the first page and shown in the dialog opened by tapping
	 * the post area; dialogContent starts empty so that dialog has text even before a load
	 * finishes.
	 */
	String dialogTitle;
	String dialogContent = "";
	TextView commentLabel;
	boolean enabled;
	
	Button submitButton;
	private Button hideKeyboardButton;
	private LinearLayout replyLayout,bottomLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail);
		
		WindowManager wm = this.getWindowManager();
		 // Read once here; screenHeight later sets the vertical offset of every toast on this
		 // screen.
		 screenWidth =  wm.getDefaultDisplay().getWidth();
		 screenHeight = wm.getDefaultDisplay().getHeight();
		
		Intent intent = getIntent();
		// A missing extra leaves postId at 0.
		postId = intent.getLongExtra("post_id", 0);
		postType = intent.getStringExtra("post_type");
		
		// The intent must be read first because initViews chooses the title from postType.
		initViews();
		// Must follow initViews, since it registers on commentFrame, which initViews looks up.
		setupKeyboardListener();
		
		// Page 0 makes onCommentsLoaded start a fresh list with the post as its first row.
		pageIndex = 0;
		loadFirstPage();
	}
	/**
	 * Compares the usable display height with the real one from getRealMetrics, which needs API
	 * 17; for example real 1920 and usable 1794 give 126, and equal heights give 0.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	final int getNavigationBarHeight() {
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int usableHeight = metrics.heightPixels;
	    getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
	    int realHeight = metrics.heightPixels;
	    if (realHeight > usableHeight)
	        return realHeight - usableHeight;
	    else
	        return 0;
	}
	
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_icon_layout);
		avatarImage = (CircleImageViewS) findViewById(R.id.post_comment_cirimg);
		
		titleView = (TextView) findViewById(R.id.psot_title);
		contentView = (TextView) findViewById(R.id.post_centent);
		dateView = (TextView) findViewById(R.id.post_date);
		commentCountView = (TextView) findViewById(R.id.post_comment_count);
		userNameView = (TextView) findViewById(R.id.post_user_name);
		commentListView = (PullToRefreshListView) findViewById(R.id.post_comment_list_view);
		contentLayout = (LinearLayout) findViewById(R.id.post_content_layout);
		commentInput = (EditText) findViewById(R.id.post_comment_edit);
		replyInput = (EditText) findViewById(R.id.post_commentnt_edit1);
		commentLabel = (TextView) findViewById(R.id.post_comment_text1);
		replyLayout = (LinearLayout) findViewById(R.id.post_comment_linlayout);
		bottomLayout = (LinearLayout) findViewById(R.id.post_btn_bottom_linear);
		submitButton = (Button) findViewById(R.id.post_comment_btn1);
		hideKeyboardButton = (Button) findViewById(R.id.post_comment_btn2);
		
		commentFrame = (FrameLayout) findViewById(R.id.post_detail_comment_layout);
		titleBar = (TextView) findViewById(R.id.post_detail_title_bar);
		// "1" and "2" each pick one of the two title texts; any other non-empty value keeps the
		// title from the layout.
		if(!postType.isEmpty()){
			if(postType.equals("1")){
				titleBar.setText("求购详情");
			}else if(postType.equals("2")){
				titleBar.setText("出售详情");
			}
		}
		
		// One DetailClickListener serves all four clickable views by switching on the view id; it
		// is a field initializer, so it already exists when onCreate runs.
		backLayout.setOnClickListener(clickListener);
		contentLayout.setOnClickListener(clickListener);
		
		submitButton.setOnClickListener(clickListener);
		hideKeyboardButton.setOnClickListener(clickListener);
		
		commentAdapter = new CommentAdapter(this);
		commentListView.setAdapter(commentAdapter);//listView与自定义Adapter关联
		commentAdapter.setItemClickListener(new CommentItemListener(this));
		commentListView.setOnRefreshListener(new CommentRefreshListener(this));
	}
	
	/**
	 * 加载更多数据
	 */
	final void loadMoreComments() {
		if (pendingRequest != null) {
			return;
		}
		PostDetailLoader loader = new PostDetailLoader();
		loader.postId = postId;

		// Both start and end come from the number of rows shown. With 11 rows this asks for start
		// 11 and end 20.
		loader.start = commentAdapter.getItemCount();
		loader.end = commentAdapter.getItemCount() + 9;
		loader.setListener(new DetailReloadCallback(this));
		loader.run();
		pendingRequest = loader;
	}

	private void setupKeyboardListener() {
		statusBarHeight = getStatusBarHeight(getApplicationContext());
		// statusBarHeight is computed before the listener is registered, so it is set before the
		// first layout pass reaches the listener.
		commentFrame.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityListener);
	}
	
	private ViewTreeObserver.OnGlobalLayoutListener keyboardVisibilityListener = new KeyboardVisibilityListener(this);

	/**隐藏发布框 */
	final void hideReplyBox() {
		// Resets the hint and both inputs so the next showReplyBox starts blank.
		replyLayout.setVisibility(View.GONE);
		replyInput.setHint("说点什么吧");
		replyInput.setText("");
		commentInput.setText("");
		commentInput.clearFocus();
	}
	
	final void showReplyBox() {
		canComment = true;
		replyLayout.setVisibility(View.VISIBLE);
		replyInput.requestFocus();
		// Removing before adding leaves exactly one watcher attached however often showReplyBox is
		// called.
		replyInput.removeTextChangedListener(commentTextWatcher);
		replyInput.addTextChangedListener(commentTextWatcher);
	}
	
	private TextWatcher commentTextWatcher = new CommentTextWatcher(this);
	
	private View.OnClickListener clickListener = new DetailClickListener(this);
	
	/**
	 * 加载页面
	 */
	final void loadFirstPage() {
		if (pendingRequest != null) {
			return;
		}
		PostDetailLoader loader = new PostDetailLoader();
		loader.postId = postId;
		// Always start 1 and end 10. pageIndex is only ever 0 in this class, so onCommentsLoaded
		// rebuilds the list starting with the post.
		loader.start = 1;
		loader.end = 10;
		loader.setListener(new DetailLoadCallback(this));
		loader.run();
		pendingRequest = loader;
	}

	private HintView getLoadingView() {
		// Created once on first use and registered as the list's empty view, so it appears only
		// while the list has no rows.
		if (loadingView == null) {

			loadingView = new HintView();
			View view = loadingView.createView(getLayoutInflater());
			commentListView.setEmptyView(view);
			loadingView.setRefreshListener(new PullRefreshListener2(this));
		}
		return loadingView;
	}
	
	/**加载中 */
	final void showLoading() {
		getLoadingView().showMessage("加载中，请稍候");
	}
	private void dismissLoading() {
		getLoadingView().showEmptyState();
	}
	private void showNetworkError() {
		getLoadingView().showError("网络不给力，请稍候再试！");
	}
	
	final void submitComment() {
		if (pendingRequest != null) {
			return;
		}
		PostCommentLoader loader = new PostCommentLoader();
		loader.postId = postId;
		// The comment text travels in commentContent, and MainActivity's latitude and longitude
		// travel in latitude and longitude.
		loader.commentContent = commentContent;
		// MainActivity's static coordinates are read at send time, not when the screen opened.
		loader.latitude = MainActivity.latitude;
		loader.longitude = MainActivity.longitude;
		loader.setListener(new PostDetailCallback(this));
		loader.run();
		pendingRequest = loader;
	}
	
	final void onCommentsLoaded(PostDetailLoader loader) {
		
		postDetail = loader.post;
		// On the first page a new list is started with a Comment that wraps the post, so the
		// adapter shows the post as row 0; the dialog text is copied from it here too.
		if (pageIndex == 0 && postDetail != null) {
			Comment comment = new Comment();
			comment.post = postDetail;
			comments = new ArrayList<Comment>();
			comments.add(comment);
			dialogTitle = postDetail.postTitle;
			dialogContent = postDetail.postContent;
		}
		// Loaded comments follow the post row; for example 10 comments give 11 rows.
		if (loader != null && loader.comments != null) {
			comments.addAll(loader.comments);
		}
		
		// Called before the error check so the pull indicator stops in every outcome.
		commentListView.onRefreshComplete();
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			// An error changes the screen only when the list is empty, so rows already shown stay;
			// code 1004 retries loadFirstPage, whose guard passes because DetailLoadCallback
			// already cleared pendingRequest.
			if (commentAdapter.getItemCount() == 0) {

				if (loader.getError().getCode() == 1004) {
					loadFirstPage();
					return;
				}

				showNetworkError();
			}
			return;
		}
		
		commentAdapter.setItems(comments);
		commentAdapter.notifyDataSetChanged();
		
		// With no rows only pull-down is allowed; with rows, pull-up also becomes available to
		// load more.
		if (commentAdapter.getItemCount() == 0) {
			commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			commentListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}
	/** 加载更多留言时的回调 **/
	public void onMoreCommentsLoaded(PostDetailLoader loader) {
		// Stops the pull indicator before any early return below.
		commentListView.onRefreshComplete();
		
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			if (commentAdapter.getItemCount() == 0) {
				if (loader.getError().getCode() == 1004) {
					loadFirstPage();
					return;
				}
				Toast toast=Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);  
                // Gravity.BOTTOM with a y offset of half the screen lifts the toast to about
                // mid-screen; with a height of 1920 it sits 960 px above the bottom.
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);  
                toast.show(); 
			}
			return;
		}
		// An empty page ends paging: the mode switch turns off pull-up, and a later pull-down
		// reload that finds rows sets BOTH again.
		if (loader.comments == null || loader.comments.isEmpty()) {
			Toast toast=Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT);  
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);  
            toast.show(); 
            commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			return;
		}
		postDetail = loader.post;
		// comments now holds only this page, which addItems appends after the rows already shown.
		comments = loader.comments;
		commentAdapter.addItems(comments);
		commentAdapter.notifyDataSetChanged();
	}

	
	public void onCommentSubmitted(PostCommentLoader loader) {
		// The keyboard is hidden first, whatever the result turns out to be.
		hideKeyboard(replyInput,this);
		
		if (loader.getError() != null) {
			Log.e("op", loader.getError().toString());
			// Code 1004 returns silently and 2001 shows the server's message. Any other error shows
			// a network message; with no error the success toast shows and the screen closes.
			if (loader.getError().getCode() == 1004) {
				return;
			}else if(loader.getError().getCode() == 2001){
				Toast toast=Toast.makeText(this, loader.getError().getMessage(), Toast.LENGTH_SHORT);  
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);  
                toast.show(); 
				return;
			}
			Toast errorToast=Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
			errorToast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);
			errorToast.show();
			return;
		}
		Toast toast=Toast.makeText(this, "评论已提交，等待审核中", Toast.LENGTH_SHORT);  
        toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);  
        toast.show(); 
        // The toast is shown before finish and stays visible after this screen closes.
        finish();
	}
	
	/**
	 * Every row, the post row included, gets a PostCommentHolder whatever the viewType.
	 */
	private class CommentAdapter extends BaseItemAdapter<Comment> {

		public CommentAdapter(Context context) {
			super(context);
		}
		@Override
		protected ViewItem createViewItem(int viewType, ViewGroup parent) {
			return new PostCommentHolder();
		}
	}
	/** 隐藏软键盘方法 **/
	public static void hideKeyboard(EditText mEditText, Context c) {
		InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the token of the window holding the given EditText; flag 0 sets no extra hide
		// conditions.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
	
	/** 通过反射读取系统状态栏高度，失败时返回0 **/
	public static int getStatusBarHeight(Context context) {
	       int statusbarHeight = 0;
	       try {
	           @SuppressWarnings("rawtypes")
	        Class clazz = Class.forName("com.android.internal.R$dimen");
	           Object object = clazz.newInstance();
	           int resPixels = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
	           statusbarHeight = context.getResources().getDimensionPixelSize(resPixels);
	       } catch (Exception e) {
	           e.printStackTrace();
	       }
	       return statusbarHeight;
	   }
}
