package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.util.Md5Utils;
import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.ngonlineapp.NGApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the logged-in user. Every value is kept in the "account" preferences file, so a login
 * survives a restart. A value never set reads as null.
 */
public class AccountManager {

    private static final String PREFS_NAME = "account";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PASSWORD_WS = "session_id";
    private static final String KEY_WEAK_PWD_UPDATE = "weak_pwd_update";

    private static AccountManager instance;

    private final SharedPreferences prefs;

    private final List<AccountListener> listeners = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AccountManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Created on first call from the application context, so NGApplication.onCreate must have run.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager(NGApplication.getAppContext());
        }
        return instance;
    }

    public void addListener(AccountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public String getUid() {
        return prefs.getString(KEY_UID, null);
    }

    public void setUid(String uid) {
        prefs.edit().putString(KEY_UID, uid).commit();
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        String old = getToken();
        prefs.edit().putString(KEY_TOKEN, token).commit();
        if (token == null ? old != null : !token.equals(old)) {
            for (AccountListener listener : new ArrayList<>(listeners)) {
                listener.onTokenChanged();
            }
        }
    }

    public String getAccount() {
        return prefs.getString(KEY_ACCOUNT, null);
    }

    public void setAccount(String account) {
        prefs.edit().putString(KEY_ACCOUNT, account).commit();
    }

    public String getUserMobile() {
        return prefs.getString(KEY_MOBILE, null);
    }

    public void setUserMobile(String mobile) {
        prefs.edit().putString(KEY_MOBILE, mobile).commit();
    }

    /**
     * The userPwdWs of the password that setPassword was given: the MD5 hex of the host key
     * followed by it. The password itself is not kept.
     */
    public String getPasswordWs() {
        return prefs.getString(KEY_PASSWORD_WS, null);
    }

    public void setPassword(String password) {
        prefs.edit().putString(KEY_PASSWORD_WS, Md5Utils.md5Hex(ApiRequest.getHostKey() + password)).commit();
    }

    public void setWeakPwdUpdate(boolean weakPwdUpdate) {
        prefs.edit().putBoolean(KEY_WEAK_PWD_UPDATE, weakPwdUpdate).commit();
    }

    /**
     * Logged in while both a uid and a token are stored.
     */
    public boolean isLoggedIn() {
        String uid = getUid();
        String token = getToken();
        return uid != null && !uid.isEmpty() && token != null && !token.isEmpty();
    }

    /**
     * Called once the uid, token and profile of a successful login are stored.
     */
    public void login() {
        for (AccountListener listener : new ArrayList<>(listeners)) {
            listener.onLogin();
        }
    }

    /**
     * The user's own logout: listeners hear onLoggingOut, then the session is cleared. The account
     * name and mobile stay, so the login screen can offer them again.
     */
    public void logout() {
        for (AccountListener listener : new ArrayList<>(listeners)) {
            listener.onLoggingOut();
        }
        clearSession();
    }

    /**
     * The server no longer accepts the token (1004): the session is cleared and listeners hear
     * onLogout, once per lost session.
     */
    public void completeLogout() {
        boolean wasLoggedIn = isLoggedIn();
        clearSession();
        if (wasLoggedIn) {
            for (AccountListener listener : new ArrayList<>(listeners)) {
                listener.onLogout();
            }
        }
    }

    /**
     * As completeLogout (1005/1006), but run after the current task has told its own listener.
     */
    public void logoutLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                completeLogout();
            }
        });
    }

    private void clearSession() {
        prefs.edit()
                .remove(KEY_UID)
                .remove(KEY_TOKEN)
                .remove(KEY_PASSWORD_WS)
                .remove(KEY_WEAK_PWD_UPDATE)
                .commit();
    }
}
