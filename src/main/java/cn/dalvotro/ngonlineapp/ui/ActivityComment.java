/*
 * Shows the comment list for one piece of content, whose id arrives as the "content_id" intent
 * extra, with pull-to-refresh paging, a reply box, comment submission and likes. onCreate finds
 * the views, builds the adapter, attaches the click, layout and text listeners, and starts the
 * first page load. Each request method builds a loader, registers a callback object and runs it.
 * The result then comes back through onCommentsRefreshed, onCommentsLoaded, onCommentSubmitted or
 * onLikeResult. All four request methods share currentRequest as a busy flag, and pressing back
 * returns commentCount to the caller as the activity result.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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

import app.chapter.load.LikeLoader;
import app.chapter.load.CommentSubmitLoader;
import app.chapter.load.CommentPageLoader;
import app.http.Task;
import app.util.CountFormatter;

import cn.dalvotro.business.parser.CommentAreaInfo;
import cn.dalvotro.business.parser.CommentDetail;
import cn.dalvotro.business.parser.UsefulRecord;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.list.BaseListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.CommentItem;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ActivityComment extends NgxBaseActivity {

    private PullToRefreshListView commentList;
    private EditText commentEdit;

    private LinearLayout commentLayout;
    FrameLayout commentFrame;
    private LinearLayout commentaryLayout;
    private Button commentButton2;
    private HintView statusView;

    Button commentButton1;

    private LinearLayout bottomLayout;

    EditText replyEdit;
    TextView commentText;

    private RelativeLayout backLayout;
    private Intent intent;
    /**
     * Each loader receives this id through an (int) cast, so only its low 32 bits reach the
     * request. It is 0 when the intent has no "content_id" extra.
     */
    private long contentId;
    private boolean isLoadingMore;
    private int pageSize;
    private int pageIndex;
    public static boolean enabled;
    private int screenWidth;
    int screenHeight;
    CommentAdapter adapter;
    private List<CommentDetail> comments;
    private List<CommentAreaInfo> submittedComments;
    private List<UsefulRecord> likeUsers;
    /**
     * loadComments, loadMoreComments, sendComment and likeComment each return at once while this
     * is non-null. After run() they store their own loader here, so at most one of them starts per
     * non-null period.
     */
    Task currentRequest = null;
    /**
     * Set back to 0 by resetInput and by both outcomes of onCommentSubmitted.
     */
    int submitState = 0;
    int resultCount = 0;
    boolean inputVisible = true;
    /**
     * Replaced only by a successful refresh or a non-empty extra page, and sent back to the caller
     * when back is pressed.
     */
    long commentCount = 0L;

    /**
     * The listeners are built once at field initialisation with this activity, and the same click
     * listener instance is shared by both buttons and the back area.
     */
    private View.OnClickListener clickListener = new CommentListClickListener(this);
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new CommentListKeyboardListener(this);
    private TextWatcher textWatcher = new CommentListTextWatcher(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_comment);
        NGApplication.setCurrentContext(this);

        WindowManager wm = this.getWindowManager();

        this.screenWidth = wm.getDefaultDisplay().getWidth();
        // Used only to place toasts: each toast is offset from the bottom by half this height. A
        // 1920-pixel screen puts it 960 pixels up, about mid-screen.
        this.screenHeight = wm.getDefaultDisplay().getHeight();

        commentEdit = (EditText) findViewById(R.id.comment_edit);
        replyEdit = (EditText) findViewById(R.id.commentnt_edit1);
        commentLayout = (LinearLayout) findViewById(R.id.comment_linlayout);
        commentaryLayout = (LinearLayout) findViewById(R.id.commentary_linlayout);
        commentFrame = (FrameLayout) findViewById(R.id.comment_frame);
        bottomLayout = (LinearLayout) findViewById(R.id.btn_bottom_linear);
        commentText = (TextView) findViewById(R.id.comment_text1);
        commentButton2 = (Button) findViewById(R.id.comment_btn2);
        commentButton1 = (Button) findViewById(R.id.comment_btn1);
        backLayout = (RelativeLayout) findViewById(R.id.comment_back);

        this.intent = getIntent();
        // Missing extras fall back to 0, which is still sent to the loaders unchanged.
        this.contentId = this.intent.getLongExtra("content_id", 0);

        // Must run before loadComments, which reads adapter.size(); the adapter does not exist
        // until initListView creates it.
        this.initListView();
        this.initLayoutListener();

        this.commentButton2.setOnClickListener(this.clickListener);
        this.commentButton1.setOnClickListener(this.clickListener);
        this.backLayout.setOnClickListener(this.clickListener);

        // Starts last, once the adapter and listeners exist.
        this.loadComments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Key code 4 is KEYCODE_BACK. The result carries the comment count under "commment" with
            // result code 4560. The method returns false for every key, including back.
            Intent intent = new Intent();
            // commentCount must fit in an int, because parseInt throws NumberFormatException for
            // anything beyond ±2147483647, and that would stop the back key from finishing the
            // activity.
            this.resultCount = Integer.parseInt(String.valueOf(this.commentCount));
            intent.putExtra("commment", this.resultCount);
            this.setResult(4560, intent);
            this.finish();
        }
        return false;
    }

    private void initLayoutListener() {
        // Measured once here, before the layout listener is attached. It is 0 if the reflective
        // lookup fails.
        this.statusBarHeight = getStatusBarHeight(this.getApplicationContext());
        this.commentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    /**
     * Hides the reply panel, clears both edit boxes, restores the default hint and drops focus
     * from commentEdit, leaving the input ready for a fresh comment.
     */
    final void resetInput() {
        commentLayout.setVisibility(View.GONE);

        this.replyEdit.setHint("说点什么吧");
        this.replyEdit.setText("");
        this.commentEdit.setText("");
        this.commentEdit.clearFocus();
        this.submitState = 0;
    }

    /**
     * Every call registers textWatcher on replyEdit once, replacing any earlier registration.
     */
    final void showInput() {
        // Marks the panel as shown before it becomes visible and replyEdit takes focus.
        this.inputVisible = true;
        this.commentLayout.setVisibility(View.VISIBLE);
        this.replyEdit.requestFocus();
        this.replyEdit.removeTextChangedListener(this.textWatcher);
        this.replyEdit.addTextChangedListener(this.textWatcher);
    }

    final void loadComments() {
        if (this.currentRequest != null) {
            return;
        }
        // The loading message shows only when the list is empty, so a pull-down over existing rows
        // keeps them on screen.
        if (this.adapter.size() == 0) {
            this.showLoading();
        }

        CommentPageLoader loader = new CommentPageLoader();
        loader.contentId = (int) this.contentId;
        // The first page starts at index 0 and ends at 10, while loadMoreComments starts at size +
        // 1.
        loader.startIndex = 0;
        loader.endIndex = 10;
        // The refresh result is delivered through CommentListRefreshCallback.
        loader.setListener(new CommentListRefreshCallback(this));
        loader.run();

        this.currentRequest = loader;
    }

    private void showNoInfo() {
        this.getStatusView().showEmptyMessage("没有任何信息！");
    }

    private void showNetworkError() {
        this.getStatusView().showError("网络不给力，请稍候再试！");
    }

    private void hideStatus() {
        this.getStatusView().showEmptyState();
    }

    private void showLoading() {
        this.getStatusView().showMessage("加载中，请稍候");
    }

    // Difference between the real display height and the usable display height.
    @TargetApi(17)
    final int getKeyboardHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        int deviceActive;
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceActive = metrics.heightPixels;
        // getRealMetrics needs API 17, hence the annotation. The same metrics object is refilled,
        // so heightPixels now holds the full height. With 1920 real and 1794 usable pixels the
        // result is 126; equal heights give 0.
        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        if (metrics.heightPixels > deviceActive) {
            return metrics.heightPixels - deviceActive;
        }
        return 0;
    }

    private void initListView() {
        this.commentList = (PullToRefreshListView) findViewById(R.id.comment_list);
        this.adapter = new CommentAdapter(this);
        this.commentList.setAdapter(this.adapter);
        // The item listener is attached after the adapter is set on the list; both use the adapter
        // created on the previous line.
        this.adapter.setListener(new CommentItemClickListener(this));
        this.commentList.setOnRefreshListener(new CommentRefreshListener(this));
    }

    final void loadMoreComments() {
        if (this.currentRequest != null) {
            return;
        }

        CommentPageLoader loader = new CommentPageLoader();
        loader.contentId = (int) this.contentId;
        // Paging is derived from the current item count rather than from pageIndex. With 10 rows
        // loaded, this asks for startIndex 11 with endIndex 21.
        loader.startIndex = this.adapter.size() + 1;
        // endIndex always stays 10 above startIndex. An empty adapter gives startIndex 1 and endIndex 11.
        loader.endIndex = this.adapter.size() + 11;
        loader.setListener(new CommentReplyCallback(this));
        loader.run();

        this.currentRequest = loader;
    }

    final void onCommentsRefreshed(CommentPageLoader loader) {

        // The pull indicator is stopped before any branch, so it also ends on errors.
        this.commentList.onRefreshComplete();
        if (loader.getError() != null) {
            Log.e("op", loader.getError().toString());

            // Errors are only surfaced when nothing is shown; with rows already listed a failed
            // refresh leaves them untouched.
            if (this.adapter.size() == 0) {
                // Error code 1004 on an empty list requests the first page again instead of
                // showing the error view.
                if (loader.getError().getCode() == 1004) {
                    this.loadComments();
                    return;
                }
                this.showNetworkError();
            }

            return;
        }
        // comments and commentCount take the loader's values only after the error check, so a
        // failed refresh keeps them.
        this.comments = loader.items;
        this.commentCount = loader.commentCount;
        // setItems replaces the whole list, unlike addItems in onCommentsLoaded, which appends.
        this.adapter.setItems(this.comments);
        this.adapter.notifyDataSetChanged();
        // An empty result allows only pull-down, so no pull-up can ask for a second page; a
        // non-empty list allows both directions.
        if (this.adapter.size() == 0) {
            this.commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.hideStatus();
        } else {
            this.commentList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Sends whatever replyContent holds when called, so that field must be filled first. The
     * callback receives the outcome.
     */
    void sendComment(int parentCommentId) {
        if (this.currentRequest != null) {
            return;
        }

        CommentSubmitLoader loader = new CommentSubmitLoader();
        loader.contentId = (int) this.contentId;
        // The reply text, location and parentCommentId are passed through these loader fields as named.
        loader.commentary = this.replyContent;
        // Location comes from MainActivity's static fields as they are at submit time.
        loader.latitude = MainActivity.latitude;
        loader.longitude = MainActivity.longitude;
        loader.parentCommentId = parentCommentId;
        loader.setListener(new CommentRequestCallback(this));
        loader.run();
        this.currentRequest = loader;
    }

    private HintView getStatusView() {
        // The status view is created lazily on first use and installed as the list's empty view.
        // Later loading, error and empty messages all reuse this one instance, and its retry
        // action goes to CommentListRetryListener.
        if (this.statusView == null) {
            this.statusView = new HintView();
            View tmpView = this.statusView.createView(this.getLayoutInflater());
            this.commentList.setEmptyView(tmpView);
            this.statusView.setRefreshListener(new CommentListRetryListener(this));
        }

        return this.statusView;
    }

    public void onCommentSubmitted(CommentSubmitLoader loader) {
        // The keyboard is hidden before any result is examined, so it closes on success and on
        // failure alike.
        this.hideKeyboard(this.replyEdit, this);
        if (loader.getError() != null) {
            Log.e("op", loader.getError().toString());
            // Code 1004 ends the method with no message, and the input is left as typed.
            if (loader.getError().getCode() == 1004) {
                return;
            }

            // Code 2001 shows the server's own message. Any other error code falls through to the
            // check on loader.comments below.
            if (loader.getError().getCode() == 2001) {
                Toast toast = Toast.makeText(this, loader.getError().getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
                toast.show();
                return;
            }
        }

        this.submittedComments = loader.comments;
        // A null comment list counts as a failure and keeps the typed text. A non-null one hides
        // the panel and clears both boxes; the displayed list is not reloaded here.
        if (this.submittedComments == null) {
            Toast toast = Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
            toast.show();
            this.submitState = 0;
        } else {
            this.commentLayout.setVisibility(View.GONE);
            this.commentEdit.setText("");
            this.replyEdit.setText("");
            Toast toast = Toast.makeText(this, "评论已提交，等待审核中", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
            toast.show();
            this.submitState = 0;
        }
    }

    void likeComment(CommentDetail data, View moveView) {
        if (this.currentRequest != null) {
            return;
        }

        LikeLoader loader = new LikeLoader();
        loader.contentId = (int) this.contentId;
        // usefulType is always 0 from this method. moveView is the tapped row, passed on so the
        // result can update its counter.
        loader.usefulType = 0;
        loader.commentId = data.commentId;
        loader.setListener(new CommentLoadCallback(this, moveView));
        loader.run();
        this.currentRequest = loader;
    }

    void onLikeResult(LikeLoader loader, View moveView) {

        // Copied before the error checks, so likeUsers reflects even a failed request.
        this.likeUsers = loader.likeRecords;
        // Code 1004 shows its own toast and stops; any other error except 2003 shows the network
        // message.
        if (loader.getError() != null && loader.getError().getCode() == 1004) {
            Log.e("op", loader.getError().toString());
            Toast toast = Toast.makeText(this, "token过期", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
            toast.show();
            return;
        }
        if (loader.getError() != null && loader.getError().getCode() != 2003) {
            Log.e("op", loader.getError().toString());
            Toast toast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
            toast.show();
            return;
        }
        // Null likeRecords, with no error or with the server's 2003 reply, are reported as "already
        // liked".
        if (this.likeUsers == null) {
            Toast toast = Toast.makeText(this, "您已经赞过", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
            toast.show();
        } else {
            Toast toast = Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
            toast.show();
            TextView likeText = (TextView) moveView.findViewById(R.id.comment_good);
            // The row's current text is parsed, incremented and reformatted: "12" becomes 13, then
            // goes through CountFormatter.formatCount.
            int number = Integer.parseInt(likeText.getText().toString().trim());
            number = number + 1;
            likeText.setText(CountFormatter.formatCount(number));
        }
    }

    public void onCommentsLoaded(CommentPageLoader loader) {

        // Handles pull-up pages. As with refresh, errors are reported only when the list is empty,
        // and code 1004 there falls back to loadComments.
        this.commentList.onRefreshComplete();
        if (loader.getError() != null) {
            Log.e("op", loader.getError().toString());

            if (this.adapter.size() == 0) {
                if (loader.getError().getCode() == 1004) {
                    this.loadComments();
                    return;
                }
                Toast toast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
                toast.show();
            }
            return;
        }

        List<CommentDetail> reComments = loader.items;
        // A null or empty page ends paging by dropping pull-up, and commentCount keeps its last
        // value.
        if (reComments == null || reComments.isEmpty()) {
            Toast toast = Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.screenHeight / 2);
            toast.show();
            this.commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {

            this.commentCount = loader.commentCount;
            // New rows are appended after the existing ones, which moves the next loadMoreComments
            // start index forward by the page length.
            this.adapter.addItems(loader.items);
            this.adapter.notifyDataSetChanged();
        }

    }

    // Reads the status bar height through the hidden internal dimension resource.
    public static int getStatusBarHeight(Context context) {
        Class<?> clazz;
        try {
            // The internal dimen class is loaded by name and instantiated so that its
            // status_bar_height field can be read. That field's value is a resource id, which is
            // then turned into a pixel size for this context. Any failure along the way, such as a
            // missing class or field, is printed and yields 0.
            clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String height = clazz.getField("status_bar_height").get(object).toString();
            int i = Integer.parseInt(height);
            return context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0;
    }

    public static void hideKeyboard(EditText v, Context context) {

        // Static so it can be called with any context. It closes the keyboard attached to the
        // given edit box's window token with no flags.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Set by initLayoutListener.
     */
    int statusBarHeight;
    int pendingCount;
    boolean isRefreshing;
    int rootViewHeight;
    CharSequence hintText;
    /**
     * Read by sendComment as the text to submit.
     */
    String replyContent;

    //定义一个CommentAdapter继承BaseListAdapter
    class CommentAdapter extends BaseListAdapter<CommentDetail> {

        public CommentAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewItem createItemView(int type, ViewGroup parent) {
            return new CommentItem();
        }
    }

}
