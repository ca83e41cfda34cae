/*
 * Paths of the server stand-in (see StubServer) for accounts: login, SMS codes, register, passwords, binding, log-off.
 * Accounts live in the seed list "users" with the password hashes as the app sends them: userPwd,
 * md5 of the password with the app's sign key (lower-case hex), and userPwdWs, md5 of the password
 * with its host key (upper-case hex); "weak" says whether the app's strength rule
 * (AccountValidator.isStrongPassword) rejects the password. The stand-in sees hashes only, so a
 * password set through the app, which applies that rule first, clears the flag. A password change
 * ends the user's sessions and answers with a new token, which the app keeps; a reset after an SMS
 * code login leaves that login's session, which the app goes on with (ActivitySetPassword keeps it
 * and sends it with the next login). SMS codes (the stand-in is the SMS gateway) go to the list
 * "sms_codes" and to the log.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Iterator;

final class AccountRoutes {

    /** How long an SMS code stays valid. */
    static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    /** Lifetime of a token, reported to the app as "expired" (seconds since 1970). */
    private static final long TOKEN_LIFETIME_SECONDS = 30L * 24 * 3600;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/api/v1.0/onlineLearn/user/sendVerificationCode", call -> {
            String mobile = mobileOf(call.req, "userMobile");
            String scene = text(call.req, "usingScene");
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("scene", scene);
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("expires", System.currentTimeMillis() + CODE_LIFETIME_MILLIS);
            store.list("sms_codes").add(sms);
            StubServer.log("SMS to " + mobile + ": verification code " + sms.get("code").getAsString());
            return new JsonObject();
        });

        server.route("/api/v1.0/onlineLearn/user/login", call -> {
            String account = text(call.req, "userAccount");
            JsonObject user = findUser(store, "userName", account);
            if (user == null) {
                user = findUser(store, "userMobile", account);
            }
            if (user == null || !text(call.req, "userPwd").equals(text(user, "userPwd"))) {
                throw new StubServer.ApiError(2002, "帐号或密码错误");
            }
            // Both hashes come from the one password the user typed.
            user.addProperty("userPwdWs", text(call.req, "userPwdWs"));
            return session(store, user, false);
        });

        server.route("/api/v1.0/onlineLearn/user/verificationCodeLogin", call -> {
            String mobile = mobileOf(call.req, "userMobile");
            JsonObject user = findUser(store, "userMobile", mobile);
            if (user == null) {
                throw new StubServer.ApiError(2003, "该手机号未注册");
            }
            useCode(store, mobile, text(call.req, "verificationCode"));
            return session(store, user, false);
        });

        server.route("/api/v1.0/my/is_weak_password_user", call -> {
            JsonObject user = userOf(store, call.uid());
            JsonObject resp = new JsonObject();
            resp.addProperty("is_weak", user.has("weak") && user.get("weak").getAsBoolean());
            return resp;
        });

        server.route("/api/v1.0/onlineLearn/user/register", call -> {
            String name = text(call.req, "userName");
            String mobile = mobileOf(call.req, "userMobile");
            if (name.isEmpty() || text(call.req, "userPwd").isEmpty()) {
                throw new StubServer.ApiError(2001, "帐号和密码不能为空");
            }
            if (findUser(store, "userName", name) != null) {
                throw new StubServer.ApiError(2004, "该帐号已存在");
            }
            if (findUser(store, "userMobile", mobile) != null) {
                throw new StubServer.ApiError(2005, "该手机号已被使用");
            }
            useCode(store, mobile, text(call.req, "verificationCode"));
            JsonObject user = new JsonObject();
            user.addProperty("uid", nextUid(store));
            user.addProperty("userName", name);
            user.addProperty("userMobile", mobile);
            user.addProperty("userPwd", text(call.req, "userPwd"));
            user.addProperty("userPwdWs", text(call.req, "userPwdWs"));
            user.addProperty("province", text(call.req, "province"));
            user.addProperty("city", text(call.req, "city"));
            user.addProperty("weak", false);
            store.list("users").add(user);
            return new JsonObject();
        });

        server.route("/api/v1.0/onlineLearn/user/setPwdByMobile", call -> {
            JsonObject user = userOf(store, call.uid());
            if (text(user, "userMobile").isEmpty()) {
                throw new StubServer.ApiError(2006, "该帐号未绑定手机");
            }
            setPassword(user, text(call.req, "userPwdNew"), text(call.req, "userPwdWsNew"));
            return session(store, user, true);
        });

        server.route("/api/v1.0/onlineLearn/user/changePwd", call -> {
            JsonObject user = userOf(store, call.uid());
            if (!text(call.req, "userPwdOld").equals(text(user, "userPwd"))
                    || !text(call.req, "userPwdWsOld").equals(text(user, "userPwdWs"))) {
                throw new StubServer.ApiError(2007, "旧密码错误");
            }
            setPassword(user, text(call.req, "userPwdNew"), text(call.req, "userPwdWsNew"));
            return session(store, user, true);
        });

        server.route("/api/v1.0/my/change_pwd", call -> {
            JsonObject user = userOf(store, call.uid());
            if (!text(call.req, "old_pwd").equals(text(user, "userPwd"))) {
                throw new StubServer.ApiError(2007, "旧密码错误");
            }
            // This call carries no workstation hash: it is learnt again at the next login.
            setPassword(user, text(call.req, "new_pwd"), "");
            return session(store, user, true);
        });

        server.route("/api/v1.0/onlineLearn/user/bindMobile", call -> {
            JsonObject user = findUser(store, "userName", text(call.req, "userName"));
            if (user == null) {
                throw new StubServer.ApiError(2003, "帐号不存在");
            }
            if (text(user, "userPwdWs").isEmpty() || !text(call.req, "userPwdWs").equals(text(user, "userPwdWs"))) {
                throw new StubServer.ApiError(2002, "密码错误");
            }
            String mobile = mobileOf(call.req, "userMobile");
            JsonObject holder = findUser(store, "userMobile", mobile);
            if (holder != null && holder != user) {
                throw new StubServer.ApiError(2005, "该手机号已被使用");
            }
            useCode(store, mobile, text(call.req, "verificationCode"));
            user.addProperty("userMobile", mobile);
            user.addProperty("province", text(call.req, "province"));
            user.addProperty("city", text(call.req, "city"));
            return new JsonObject();
        });

        server.route("/api/v1.0/onlineLearn/user/userLogOff", call -> {
            String uid = call.uid();
            JsonObject user = userOf(store, uid);
            if (!text(call.req, "userPwd").equals(text(user, "userPwd"))) {
                throw new StubServer.ApiError(2002, "密码错误");
            }
            store.list("users").remove(user);
            store.dropTokens(uid);
            return new JsonObject();
        });
    }

    /**
     * Accepts the newest unused, unexpired code sent to the mobile (the app names no scene when it
     * checks one) and uses it up.
     */
    private static void useCode(Store store, String mobile, String code) throws StubServer.ApiError {
        JsonArray codes = store.list("sms_codes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject sms = codes.get(i).getAsJsonObject();
            if (!mobile.equals(text(sms, "mobile")) || sms.has("used")) {
                continue;
            }
            if (sms.get("expires").getAsLong() < System.currentTimeMillis()) {
                throw new StubServer.ApiError(2008, "验证码已过期");
            }
            if (!text(sms, "code").equals(code)) {
                throw new StubServer.ApiError(2009, "验证码错误");
            }
            sms.addProperty("used", true);
            return;
        }
        throw new StubServer.ApiError(2009, "验证码错误");
    }

    /** A new password, which the app's strength rule has passed. */
    private static void setPassword(JsonObject user, String pwd, String pwdWs) throws StubServer.ApiError {
        if (pwd.isEmpty()) {
            throw new StubServer.ApiError(2001, "密码不能为空");
        }
        user.addProperty("userPwd", pwd);
        user.addProperty("userPwdWs", pwdWs);
        user.addProperty("weak", false);
    }

    /** Answers with a fresh token and the profile the app keeps; with endSessions the user's tokens go first. */
    private static JsonObject session(Store store, JsonObject user, boolean endSessions) {
        String uid = text(user, "uid");
        if (endSessions) {
            store.dropTokens(uid);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("uid", uid);
        resp.addProperty("token", store.issueToken(uid));
        resp.addProperty("expired", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        resp.addProperty("userName", text(user, "userName"));
        if (!text(user, "userMobile").isEmpty()) {
            resp.addProperty("userMobile", text(user, "userMobile"));
        }
        return resp;
    }

    private static JsonObject userOf(Store store, String uid) throws StubServer.ApiError {
        JsonObject user = findUser(store, "uid", uid);
        if (user == null) {
            throw new StubServer.ApiError(StubServer.TOKEN_INVALID, "帐号不存在");
        }
        return user;
    }

    private static JsonObject findUser(Store store, String field, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (Iterator<JsonElement> it = store.list("users").iterator(); it.hasNext(); ) {
            JsonObject user = it.next().getAsJsonObject();
            if (value.equals(text(user, field))) {
                return user;
            }
        }
        return null;
    }

    private static String nextUid(Store store) {
        long max = 100;
        for (JsonElement user : store.list("users")) {
            max = Math.max(max, Long.parseLong(text(user.getAsJsonObject(), "uid")));
        }
        return String.valueOf(max + 1);
    }

    private static String mobileOf(JsonObject req, String field) throws StubServer.ApiError {
        String mobile = text(req, field);
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.ApiError(2010, "手机号格式错误");
        }
        return mobile;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
