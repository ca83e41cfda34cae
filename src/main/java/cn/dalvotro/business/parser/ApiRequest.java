/*
 * Base class for JSON-over-POST API calls. parseRequest puts device and session fields from
 * buildCommonParams under "common" and the subclass's buildParams under "req". It signs the
 * serialized body with a salted MD5 and appends the signature to the subclass's getPath.
 * parseResponse checks retcode and passes the "resp" object to applyResponse. Device fields are
 * static, filled by readDeviceInfo or the setters, while uid and token are copied into each
 * request by prepare.
 */
package cn.dalvotro.business.parser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.account.AccountManager;
import app.http.ErrorDomain;
import app.http.RequestParams;
import app.http.ResponseData;
import app.http.TaskError;
import app.http.TaskParser;
import app.util.Md5Utils;
import cn.dalvotro.ngonlineapp.NGApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api请求
 * 
 */
public abstract class ApiRequest extends TaskParser {

	// 开发服务器
	public static String testBaseUrl = "http://localhost:8080";

	// 生产服务器
	public static String baseUrl = "http://api.service.example:9090";

	// 客户端版本号
	static String clientVersion;

	// 屏幕尺寸
	static int screenWidth, screenHeight;

	/**
	 * Each subclass's getPath reads this to choose between testBaseUrl and baseUrl.
	 */
	public static boolean useTestServer = false;

	static final String fromCode = "2";

	/**
	 * Shared generator for the "vt" value; each call to buildCommonParams draws a number from 0 up
	 * to Integer.MAX_VALUE minus one.
	 */
	static Random random = new Random();

	/**
	 * The keys below start null and are built by their getters on first call, then reused;
	 * getSaltKey feeds the request signature in parseRequest.
	 */
	private static String saltKey = null;

	private static String signKey = null;

	private static String hostKey = null;

	private static String secretKey = null;

	String  uid;
	
	String token;
	
	/**
	 * Caches the screen size and a client version of the form versionName.versionCode, so "2.1"
	 * and 15 give "2.1.15". If the package lookup throws, clientVersion keeps its earlier value,
	 * and the screen size is still stored.
	 */
	public static void readDeviceInfo(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			clientVersion = packageInfo.versionName + "."
					+ packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getSecretKey() {
		if (secretKey == null) {
			secretKey = new String(new char[] { 'S', 'E', 'C', 'R', 'E', 'T',
					'_', 'K', 'E', 'Y' }, 0, 10);
		}
		return secretKey;
	}

	public static String getSignKey() {
		if (signKey == null) {
			signKey = new String(new char[] { 'S', 'I', 'G', 'N', '_', 'K',
					'E', 'Y' }, 0, 8);
		}
		return signKey;
	}

	public static String getHostKey() {
		if (hostKey == null) {
			hostKey = new String(new char[] { 'H', 'O', 'S', 'T', '_', 'K',
					'E', 'Y' }, 0, 8);
		}
		return hostKey;
	}

	public static String getSaltKey() {
		if (saltKey == null) {
			saltKey = new String(new char[] { 'S', 'A', 'L', 'T', '_', 'K',
					'E', 'Y' }, 0, 8);
		}
		return saltKey;
	}

	/**
	 * 请求参数
	 * 
	 * @throws JSONException
	 */
	private JSONObject buildCommonParams() throws JSONException {
		JSONObject commonParams = new JSONObject();
		String lang = Locale.getDefault().getLanguage();
		// Each optional field is added only when non-null, so any of them can be absent from
		// "common".
		if (lang != null) {
			commonParams.put("lang", lang);
		}

		String tzone = TimeZone.getDefault().getDisplayName(false,
				TimeZone.SHORT);
		if (tzone != null) {
			commonParams.put("tzone", tzone);
		}

		String os_ver = Build.VERSION.RELEASE;
		if (os_ver != null) {
			commonParams.put("os_ver", os_ver);
		}

		String dev_type = Build.MODEL;
		if (dev_type != null) {
			commonParams.put("dev_type", dev_type);
		}

		String client_ver = clientVersion;
		if (client_ver != null) {
			commonParams.put("client_ver", client_ver);
		}

		// Both sizes must be positive, so 1080 and 1920 give "1080_1920". Until readDeviceInfo or
		// setScreenSize runs they are 0 and the key is left out.
		if (screenWidth > 0 && screenHeight > 0) {
			String screen = screenWidth + "_" + screenHeight;
			commonParams.put("screen", screen);
		}

		commonParams.put("mid", NGApplication.getCachedDeviceId());

		// A fresh random value on each call, so two otherwise identical requests serialize
		// differently and get different signatures.
		commonParams.put("vt", (long) random.nextInt(Integer.MAX_VALUE));

		// Credentials go out only as a pair, and only after prepare has copied them from
		// AccountManager.
		if (this.uid != null && this.token != null) {
			commonParams.put("uid", this.uid);
			commonParams.put("token", this.token);
		}

		return commonParams;
	}

	@Override
	public void prepare() {
		// Takes a snapshot of the current account; a later login change reaches this request only
		// if prepare runs again.
		this.uid = AccountManager.getInstance().getUid();
		this.token = AccountManager.getInstance().getToken();
	}
	
	/**
	 * 版本号
	 */
	public static void setClientVersion(String version) {
		clientVersion = version;
	}

	/**
	 * 屏幕分辨率
	 */
	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	@Override
	public RequestParams parseRequest() throws Exception {
		Map<String, String> headers = new HashMap<String, String>();

		headers.put("Content-Type", "application/json;charset=utf-8");

		JSONObject commonParams = buildCommonParams();

		JSONObject jsonParams = new JSONObject();

		jsonParams.put("common", commonParams);

		JSONObject params = buildParams();
		if (params != null) {
			jsonParams.put("req", params);
		}

		String postData = jsonParams.toString();
		// The signature is the MD5 of the exact body string, split after its 16th character around
		// the salt key, then hashed again: digest D gives md5(D[0..16) + "_" + salt + "_" +
		// D[16..]). The body bytes below come from the same postData, so changing either one alone
		// breaks the match.
		String key = Md5Utils.md5String(postData);

		String k = String.format("%s_%s_%s", key.substring(0, 16),
				getSaltKey(), key.substring(16));
		String sign = Md5Utils.md5String(k);
		String url = String.format("%s?sign=%s&from=%s", getPath(), sign,
				fromCode);

		byte[] body = postData.getBytes("UTF-8");
		RequestParams request = new RequestParams();
		request.setMethod("POST");
		request.setHeaders(headers);
		request.setUrl(url);
		request.setBody(body);
		return request;
	}

	@Override
	public void parseResponse(ResponseData response) throws Exception {
		byte[] body = response.getBody();

		String json = new String(body, "UTF-8");
		JSONObject object = new JSONObject(json);
		// -1 is the fallback for a missing key, so a server that sends retcode -1 also ends in the
		// exception below rather than in a TaskError.
		int retcode = object.optInt("retcode", -1);
		if (retcode == -1) {
			throw new Exception("retcode not found");
		}

		// A server-side failure is recorded on the task and applyResponse is skipped, so subclass
		// result fields stay unset.
		if (retcode != 0) {
			String retmsg = object.optString("retmsg", null);
			this.error = new TaskError(ErrorDomain.Server, retcode, retmsg);
			return;
		}

		// This is null when "resp" is absent or not an object, and applyResponse then receives
		// that null.
		JSONObject respObj = object.optJSONObject("resp");
		applyResponse(respObj);
	}

	/**
	 * The default ignores the payload; subclasses override it to read their results.
	 */
	public void applyResponse(JSONObject obj) {
		return;
	}

	public abstract String getPath();

	/**
	 * Returning null leaves the "req" key out of the body entirely.
	 */
	public JSONObject buildParams() throws Exception {
		return null;
	}
}
