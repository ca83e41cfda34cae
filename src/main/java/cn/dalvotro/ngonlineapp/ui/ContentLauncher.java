/*
 * Chooses and starts the screen for a course based on the resource selected by index, passing the
 * course and options as intent extras. launchContent wraps a plain index into LaunchOptions and
 * calls launchByType. That method branches on the resource kind and, for some kinds, on login
 * state, bound mobile, online-learning flag, auth mode and orientation. launchPlayer goes straight
 * to a video player by orientation alone. A course with a null or empty resource list starts
 * nothing in either method.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.account.AccountManager;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearnGuide;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearningPlayer;
import cn.dalvotro.ngonlineapp.ui.polyv.watch.PolyvCloudClassHomeActivity;
import cn.dalvotro.ngonlineapp.ui.user.ActivityBindingTel;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

import java.util.List;

public final class ContentLauncher {

	/**
	 * 启动播放器播放指定课程
	 * 
	 * @param content
	 *            视频播放器播放的课程
	 */
	public static void launchPlayer(Context context, CourseInfo content, LaunchOptions options) {
		// An empty list returns here, so a course with no resources opens no screen.
		List<ContentResource> resources = content.contentResources;
		if (resources == null || resources.size()<=0) {
			return;
		}
		ContentResource resource;
		// An index outside 0 to size-1 falls back to the first resource, e.g. index 5 with 3
		// resources uses resource 0; the extras below still carry options.index as given.
		int index = options.index;
		if (0 <= index && index < resources.size()) {
			resource = resources.get(options.index);
		} else {
			resource = resources.get(0);
		}
		//视频方向 1：竖屏资源，0：横屏资源
		if (resource.resourcePortrait == 0) {
			Intent intent = new Intent(context, ActivityOnlineLearningPlayer.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("disableFavorite", options.disableFavorite);
			bundle.putInt("index", options.index);
			intent.putExtras(bundle);
			intent.putExtra("content", content);
			intent.putExtra("ifRecord",options.ifRecord);
			context.startActivity(intent);

			return;
		}
		// Any resourcePortrait value other than 0 reaches this portrait player.
		Intent intent = new Intent(context, ActivityPortraitVideoPlayer.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("disableFavorite", options.disableFavorite);
		bundle.putInt("index", options.index);
		intent.putExtras(bundle);
		intent.putExtra("content", content);
		intent.putExtra("ifRecord",options.ifRecord);
		context.startActivity(intent);
	}

	/**
	 * 根据内容的类型, 分别启动相应的 activity
	 * 
	 * @param content
	 *            课程
	 * @param index
	 *            要播放的子串的位置 (从 0 开始)
	 */
	public static void launchContent(Context context, CourseInfo content, int index) {
		// ifRecord keeps its default of false, so this path never requests resumed playback
		// through options.
		LaunchOptions options = new LaunchOptions();
		options.disableFavorite = false;
		options.index = index;
		launchByType(context, content, options);
	}

	/**
	 * 根据内容的类型, 分别启动相应的页面
	 * 
	 * @param content
	 *            要启动的内容
	 * @param options
	 *            启动页面的相关选项
	 */
	public static void launchByType(Context context, CourseInfo content, LaunchOptions options) {
		List<ContentResource> resources = content.contentResources;
		if (resources == null || resources.size() <= 0) {
			return;
		}
		ContentResource resource;
		int index = options.index;
		if (0 <= index && index < resources.size()) {
			resource = resources.get(options.index);
		} else {
			resource = resources.get(0);
		}
		// Login state and mobile are read once up front and used by the kind 3 and kind 5
		// branches.
		AccountManager manager = AccountManager.getInstance();
		Boolean isLogined = manager.isLoggedIn();
		String mobile = manager.getUserMobile();

		// Each kind maps to one screen; a kind with no case starts nothing.
		switch (resource.resourceKind) {
			case 2:
				// HTML content gets only disableFavorite and the course, not the index.
				Intent intent = new Intent(context, ActivityHtml.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("disableFavorite", options.disableFavorite);
				intent.putExtras(bundle);
				intent.putExtra("content", content);
				context.startActivity(intent);
				break;

			case 3:
				//是否是在线学习
				if (content.isOnlineLearning == 1) {
					// Online learning needs login first; a guest is sent to the guide screen with
					// the index kept.
					if(!isLogined) {
						intent = new Intent(context, ActivityOnlineLearnGuide.class);
						bundle = new Bundle();
						bundle.putBoolean("disableFavorite", options.disableFavorite);
						bundle.putInt("index", options.index);
						intent.putExtras(bundle);
						intent.putExtra("content", content);
						context.startActivity(intent);
					}else if(!isLogined || (mobile == null || mobile.isEmpty())){
						// This is reached only when logged in, so it fires when the stored mobile
						// is null or empty; ifRecord is set to true for this screen.
						intent = new Intent(context, ActivityBindingTel.class);
						intent.putExtra("ifRecord",true);
						intent.putExtra("content", content);
						context.startActivity(intent);
					}else {
						//视频方向 1：竖屏资源，0：横屏资源
						if (resource.resourcePortrait == 0) {
							// Logged-in users with a mobile get the online player with ifRecord
							// always true, unlike launchPlayer, which takes it from options.
							intent = new Intent(context, ActivityOnlineLearningPlayer.class);
							bundle = new Bundle();
							bundle.putBoolean("disableFavorite", options.disableFavorite);
							bundle.putInt("index", options.index);
							intent.putExtras(bundle);
							intent.putExtra("content", content);
							intent.putExtra("ifRecord",true);
							context.startActivity(intent);

							return;
						}
						intent = new Intent(context, ActivityPortraitVideoPlayer.class);
						bundle = new Bundle();
						bundle.putBoolean("disableFavorite", options.disableFavorite);
						bundle.putInt("index", options.index);
						intent.putExtras(bundle);
						intent.putExtra("content", content);
						intent.putExtra("ifRecord",true);
						context.startActivity(intent);
					}
				} else {//点播
					//视频方向 1：竖屏资源，0：横屏资源
					if (resource.resourcePortrait == 0) {
						// The on-demand landscape player gets no ifRecord extra, while the
						// portrait player below is given false explicitly.
						intent = new Intent(context, ActivityNewVPlayer.class);
						bundle = new Bundle();
						bundle.putBoolean("disableFavorite", options.disableFavorite);
						bundle.putInt("index", options.index);
						intent.putExtras(bundle);
						intent.putExtra("content", content);
						context.startActivity(intent);

						return;
					}
					intent = new Intent(context, ActivityPortraitVideoPlayer.class);
					bundle = new Bundle();
					bundle.putBoolean("disableFavorite", options.disableFavorite);
					bundle.putInt("index", options.index);
					intent.putExtras(bundle);
					intent.putExtra("content", content);
					intent.putExtra("ifRecord",false);
					context.startActivity(intent);
				}
				break;
			case 4:
				// Audio content gets disableFavorite and the course only.
				Intent intent1 = new Intent(context, ActivityAPlayer.class);
				Bundle bundle1 = new Bundle();
				bundle1.putBoolean("disableFavorite", options.disableFavorite);
				intent1.putExtras(bundle1);
				intent1.putExtra("content", content);
				context.startActivity(intent1);
				break;
			case 5:
				// Live content requires login; a guest is sent to the login screen and the course
				// is not passed on.
				if (isLogined) {
					// ifHaveAuth picks the entry path: 1 or 2 go to the captcha screen with that
					// value as type, 0 opens the live room; any other value starts nothing.
					int ifHaveAuth = resource.ifHaveAuth;
					if (ifHaveAuth == 1) {
						//需要验证码页面
						intent = new Intent(context, ActivityLiveCaptcha.class);
						bundle = new Bundle();
						bundle.putInt("type", 1);
						intent.putExtras(bundle);
						intent.putExtra("content", content);
						context.startActivity(intent);
					} else if (ifHaveAuth == 0) {
						//不需要验证码页面，直接跳转直播页面
						intent = new Intent(context, PolyvCloudClassHomeActivity.class);
						bundle = new Bundle();
						// The live room id is taken from resourceExt1; ifCaptcha false marks that
						// no captcha step was done.
						bundle.putString("liveId", resource.resourceExt1);
						bundle.putString("userId", "YOUR_POLYV_USER_ID");
						bundle.putInt("playType", 1002 );    //直播播放时为1002，回放播放时为1001
						bundle.putBoolean("ifCaptcha", false);
						intent.putExtras(bundle);
						intent.putExtra("content", content);
						context.startActivity(intent);
					} else if (ifHaveAuth == 2) {
						intent = new Intent(context, ActivityLiveCaptcha.class);
						bundle = new Bundle();
						bundle.putInt("type", 2);
						intent.putExtras(bundle);
						intent.putExtra("content", content);
						context.startActivity(intent);
					}
				} else {
					intent = new Intent(context, ActivityLogin.class);
					context.startActivity(intent);
				}
				break;
			case 6:
				// Playback opens the same live room screen with the live id from resourceExt1, the
				// playback id from resourceExt2 and the course's resource count, and needs no
				// login.
				intent = new Intent(context, PolyvCloudClassHomeActivity.class);
				bundle = new Bundle();
				bundle.putString("liveId", resource.resourceExt1);
				bundle.putString("playBackId", resource.resourceExt2);
				bundle.putInt("resSize", content.contentResources.size());
				bundle.putString("userId", "YOUR_POLYV_USER_ID");
				bundle.putInt("playType", 1001 );
				intent.putExtras(bundle);
				intent.putExtra("content", content);
				context.startActivity(intent);

				break;
			case 7:
				Intent intent2 = new Intent(context, ActivityStandardLive.class);
				Bundle bundle2 = new Bundle();
				// disableFavorite is fixed to false here and ignores options.
				bundle2.putBoolean("disableFavorite", false);
				intent2.putExtras(bundle2);
				intent2.putExtra("content", content);
				context.startActivity(intent2);
				break;
			case 8:
				// A topic screen is opened only for a positive sub-channel id; zero or negative
				// ids start nothing.
				if(resource.resourceSubchnlId>0) {
					Intent intent3 = new Intent(context, ActivitySuggestion.class);
					Bundle bundle3 = new Bundle();
					bundle3.putLong("topic_id", resource.resourceSubchnlId);
					bundle3.putString("topic_name", resource.resourceSubchnlName);
					intent3.putExtras(bundle3);
					context.startActivity(intent3);
				}
				break;
			default:
				break;
		}
	}

}
