package app.account;

/**
 * Told by AccountManager when the login state changes. Calls arrive on the thread that changed
 * the state, which is the UI thread for every caller in the app.
 */
public interface AccountListener {

    /**
     * A user has logged in (AccountManager.login()).
     */
    void onLogin();

    /**
     * The session was ended because the server no longer accepts the token (completeLogout,
     * logoutLater); the uid and token are already cleared.
     */
    void onLogout();

    /**
     * The user asked to log out (AccountManager.logout()); called before the uid and token are
     * cleared.
     */
    void onLoggingOut();

    /**
     * setToken stored a token that differs from the previous one.
     */
    void onTokenChanged();
}
