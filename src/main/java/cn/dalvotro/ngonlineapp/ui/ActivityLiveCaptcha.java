/*
 * Verifies the access code of a live course before playback, either by hand (type 1: the user
 * enters or reuses a remembered code and confirms) or automatically (type 2: the request goes out
 * from onCreate while the form stays invisible). initViews takes the course and its first resource
 * from the launching Intent. requestCaptcha then starts a BookInfoLoader whose callback leads to
 * handleCaptchaResult. On success the code may be cached, a play count request is attempted and
 * the live room status is queried. requestTask is the shared gate: while it is non-null, neither
 * requestCaptcha nor startPlayCountRequest starts anything.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.Task;
import app.db.DataManager;
import app.chapter.load.BookInfoLoader;
import app.chapter.load.PlayCountLoader;
import app.cache.store.CaptchaCache;
import app.cache.store.CaptchaRecord;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;

import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;

/**
 * 验证口令类。
 */
public class ActivityLiveCaptcha extends NgxBaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	/** 界面内容的父布局 */
	private RelativeLayout viewLayout;

	/** 加载布局 */
	private RelativeLayout loadingLayout;

	/** 返回按钮 */
	private View layoutBack;

	/** 密码编辑框 */
	EditText passwordEdit;

	/** 确定按钮 */
	private Button confirmButton;

	/** 记住密码选项 */
	private CheckBox rememberCheckBox;

	/** 验证口令任务 */
	BookInfoLoader captchaTask;

	/** 验证口令弹框 */
	ProgressDialog progressDialog;

	/**
	 * Holds the loader most recently started by requestCaptcha or startPlayCountRequest; both
	 * return early while it is non-null.
	 */
	Task requestTask = null;

	/** 直播对象 {@link CourseInfo} */
	CourseInfo liveContent;

	/** 课件 */
	ContentResource firstItem;

	/** 计次Id */
	private long channelId;

	/** 记录上一次资源id:savedId */
	private long savedId;

	/** 直播id */
	static String liveId;

	/** 直播口令 */
	private static String liveCode;

	/**
	 * Compared with a cached record's resourceId, so a remembered code is only put in the edit box
	 * for the same resource; also stored as resourceId when a new code is saved.
	 */
	private long itemId;

	/**
	 * Seeded from the course's attentionDegree and only ever raised by onPlayCountResult.
	 */
	private long playCount;

	private ImageView hintImage;

	private ImageView errorImage;

	private ProgressBar hintProgress;

	private TextView hintText;

	private TextView hintSubText;

	private Button hintButton;

	// 请求类型 1：手动验证, 2：自动验证
	int type;

	/** 上一次保存的直播id */
	private String savedUser;

	/** 上一次的密码,保存本地 */
	private String savedPassword;

	/**
	 * Null when nothing was cached for the first resource, in which case loadSavedCaptcha sends
	 * nothing and the user must confirm by hand.
	 */
	private CaptchaRecord captchaRecord;

	// 是否保存密码标志
	private Boolean rememberPassword = true;

	/** 初始化界面 */
	private void initViews() {
		viewLayout = (RelativeLayout) findViewById(R.id.layout_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		layoutBack = findViewById(R.id.layout_back);
		passwordEdit = (EditText) findViewById(R.id.edit_pwd);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		rememberCheckBox = (CheckBox) findViewById(R.id.if_rem_password_checkbox);
		hintImage = (ImageView) findViewById(R.id.hint_image);
		errorImage = (ImageView) findViewById(R.id.error_image);
		hintProgress = (ProgressBar) findViewById(R.id.hint_progress);
		hintText = (TextView) findViewById(R.id.hint_text);
		hintSubText = (TextView) findViewById(R.id.hint_text_hint);
		hintButton = (Button) findViewById(R.id.hint_button);
		hintButton.setOnClickListener(new CaptchaSubmitListener(this));
		final Intent hintInstance = getIntent();
		// Read outside the try block, so type is set even when the course extra is missing or has
		// no resources.
		type = hintInstance.getExtras().getInt("type");
		// A missing course extra (NullPointerException) or an empty resource list
		// (IndexOutOfBoundsException) is only printed; fields after the failing step keep their
		// defaults (null or 0).
		try {
			liveContent = (CourseInfo) hintInstance.getSerializableExtra("content");
			firstItem = liveContent.contentResources.get(0);
			channelId = liveContent.contentId;
			playCount = liveContent.attentionDegree;
			liveId = firstItem.resourceExt1;
			liveCode = firstItem.resourceExt2;
			itemId = firstItem.resourceId;
		} catch (NullPointerException e) {
			System.out.println("NullPointerException");
		} catch (IndexOutOfBoundsException ex) {
			System.out.println("IndexOutOfBoundsException");
		}
		rememberCheckBox.setOnCheckedChangeListener(this);
		layoutBack.setOnClickListener(new CaptchaCloseListener(this));
		confirmButton.setOnClickListener(new CaptchaSubmitClickListener(this));
	}

	/** 开始播放量请求 */
	private void startPlayCountRequest() {
		if (requestTask != null) {
			return;
		}
		PlayCountLoader task = new PlayCountLoader();
		task.contentId = (int) channelId;
		task.setListener(new LiveCaptchaListener(this));
		task.run();
		requestTask = task;
	}

	public void showLoading() {
		hintProgress.setVisibility(View.VISIBLE);
		hintText.setText("加载中，请稍后");
		hintText.setVisibility(View.VISIBLE);
		hintImage.setVisibility(View.GONE);
		errorImage.setVisibility(View.GONE);
		hintSubText.setVisibility(View.GONE);
		hintButton.setVisibility(View.GONE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// rememberPassword mirrors the box and starts true, so a successful manual code is saved
		// unless the user unticks it.
		if (buttonView.getId() == R.id.if_rem_password_checkbox) {
			if (isChecked) {
				rememberPassword = true;
			} else {
				rememberPassword = false;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_captcha);
		getWindow().setBackgroundDrawable(null);
		NGApplication.setCurrentContext(this);
		initViews();
		// Type 1 auto-submits only when a cached record exists; type 2 sends whatever the edit box
		// holds right after inflation, with the form hidden.
		if (type == 1) {
			loadSavedCaptcha();
		} else if (type == 2) {
			viewLayout.setVisibility(View.INVISIBLE);
			requestCaptcha(firstItem.resourceId, passwordEdit.getText().toString().trim(), type);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 在数据库中读取保存的口令 */
	public void loadSavedCaptcha() {
		captchaRecord = CaptchaCache.load().get(firstItem.resourceId);
		if (captchaRecord != null) {
			savedId = captchaRecord.resourceId;
			savedUser = captchaRecord.liveId;
			savedPassword = captchaRecord.captcha;
			// The cached code is used only if the record's own resource id still matches;
			// otherwise the request below sends the edit box as laid out.
			if (itemId == savedId) {
				passwordEdit.setText(savedPassword);
			}
			requestCaptcha(firstItem.resourceId, passwordEdit.getText().toString().trim(), type);
		}
	}

	/**
	 * 请求直播状态
	 */
	public void checkLiveStatus() {
		PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(liveId),
				new LiveStatusCallback(this));
	}

	public void showHint() {
		hintProgress.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		errorImage.setVisibility(View.GONE);
		hintImage.setVisibility(View.VISIBLE);
		hintSubText.setVisibility(View.VISIBLE);
	}

	public void showNetworkError() {
		hintProgress.setVisibility(View.GONE);
		hintSubText.setVisibility(View.GONE);
		hintText.setText("网络不给力，请稍候再试！");
		hintText.setVisibility(View.VISIBLE);
		errorImage.setVisibility(View.VISIBLE);
		hintImage.setVisibility(View.GONE);
		hintButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求验证口令
	 *
	 * @param keyPrefix
	 *            资源编号
	 * @param loginName
	 *            口令
	 * @param pageCount
	 *            请求类型 1：手动验证, 2：自动验证
	 */
	final void requestCaptcha(long keyPrefix, String loginName, int pageCount) {
		// Returns silently while an earlier request is recorded, so a repeated tap does not start
		// a second verification.
		if (requestTask != null) {
			return;
		}
		BookInfoLoader task = new BookInfoLoader();
		// productKey carries the resource id, keyPrefix the trimmed code and pageCount the request
		// type.
		task.productKey = keyPrefix;
		task.keyPrefix = loginName;
		task.pageCount = pageCount;
		task.setListener(new CaptchaCallback(this));
		task.run();
		// Manual checks get a modal progress dialog; automatic checks reveal the loading layout
		// with its spinner.
		if (pageCount == 1) {
			showCaptchaProgress(task, "正在验证，请稍候");
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			showLoading();
		}
		requestTask = task;
		return;
	}

	/**
	 * 处理验证口令的结果
	 */
	void handleCaptchaResult(BookInfoLoader task) {
		// A request error is reported by mode: a toast for type 1, the error panel with its retry
		// button for type 2.
		if (task.getError() != null) {
			Log.e("operaiton", task.getError().toString());
			System.out.println(
					" error " + task.getError().getDomain() + "  " + task.getError().getCode() + "  " + task.getError().getMessage());
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (type == 1) {
				showToast("网络不给力");
			} else {
				showNetworkError();
			}
			return;
		}
		// Any remoteVersion other than 1 is treated as a rejected code.
		if (task.remoteVersion == 1) {// 验证成功
			// Only manually confirmed codes are cached, pairing the trimmed code with liveId and
			// itemId.
			if (type == 1 && rememberPassword) {
				CaptchaRecord record = new CaptchaRecord();
				record.captcha = passwordEdit.getText().toString().trim();
				record.liveId = liveId;
				record.resourceId = itemId;
				CaptchaCache.load().put(record); // 成功则保存用户输入的授权码
			}
			startPlayCountRequest();
			// 检测直播间状态
			checkLiveStatus();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (type == 1) {
				showToast("验证码错误");
			} else {
				showHint();
			}
		}
	}

	/**
	 * 展示验证口令进度弹框
	 */
	public void showCaptchaProgress(BookInfoLoader chapterInfoLoader, String msg) {
		captchaTask = chapterInfoLoader;
		// The second argument is a theme id passed through unchanged.
		progressDialog = new ProgressDialog(this, 5);
		progressDialog.setOnDismissListener(new CaptchaDialogDismissListener(this));
		progressDialog.setMessage(msg);
		// Touches outside do not close the dialog, but the back key still cancels it, which also
		// fires the dismiss listener.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 计次结果处理
	 */
	public void onPlayCountResult(PlayCountLoader playCountLoader) {
		// Only error code 1004 is ignored. Any other error still falls through and reads
		// attentionDegree.
		if (playCountLoader.getError() != null && playCountLoader.getError().getCode() == 1004) {
			System.out.println("播放量计入失败");
		} else {
			// Only a higher count is taken: stored 120 and server 125 sets playCount to 125,
			// writes it through DataManager and sets NGApplication.contentChanged; a server value
			// of 118 changes nothing.
			int value = playCountLoader.attentionDegree;
			if (value > playCount) {
				playCount = value;
				DataManager.getInstance().updateCounts(liveContent, playCount, 0L, 0L);
				NGApplication.contentChanged = true;
			}
		}
	}

}
