/*
 * Holds app-wide constants and a set of static getters, each of which turns a fixed int table into
 * a String on its first call and then caches it in its own static field. Every getter uses the
 * same per-index rule: subtract ((i % 3 + 1) * 10) + (i % 10) from entry i, narrow the result to a
 * byte, then build the String with the platform default charset. UmengInitializer reads the Umeng,
 * Weixin, Sina and QQ values from here when it configures those SDKs. No setup or call order is
 * needed, because the first call to a getter does all the work.
 */
package cn.dalvotro.ngonlineapp.config;

/**
 * App-wide constants and lazily decoded values used by the client.
 */
public final class ConfigStrings {

    /**
     * Unlike the getters below, this is a compile-time constant, so it is inlined into callers and
     * never goes through the decode step.
     */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Null until getHeaderToken first runs; after that it holds the decoded String, and the table
     * below is never read again.
     */
    private static String cachedHeaderToken;

    /**
     * The null check makes the decode run once per process. If two threads enter together, both
     * may decode, but they compute equal Strings from the same table.
     */
    public static String getHeaderToken() {
        if (cachedHeaderToken != null) {
            return cachedHeaderToken;
        }
        int[] encoded = {
                59, 74, 89, 70, 80
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // Worked offsets: i=0 gives 10+0=10, i=1 gives 20+1=21, i=2 gives 30+2=32, i=3 gives
            // 10+3=13, and i=10 gives 20+0=20, because shift repeats every 3 indices while adjust
            // repeats every 10.
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            // The (byte) cast keeps only the low 8 bits, so each difference must lie in the byte
            // range to give its intended value.
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedHeaderToken = new String(bytes);
        return cachedHeaderToken;
    }

    private static String cachedShortToken;

    /**
     * Same decode-and-cache pattern as getHeaderToken, with its own table and cache field, so
     * editing one table never changes another getter's result.
     */
    public static String getShortToken() {
        if (cachedShortToken != null) {
            return cachedShortToken;
        }
        int[] encoded = {
                60, 138, 89, 116, 92, 115, 91, 127, 126, 73, 91, 152, 93, 97, 109, 100
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // The offset depends only on the position, not on which getter runs, so moving an
            // entry to another index changes the character it produces.
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedShortToken = new String(bytes);
        return cachedShortToken;
    }

    private static String cachedBase32Token;

    /**
     * Decodes with the shared rule and caches the result. No Base32 conversion happens here;
     * callers get the characters exactly as they come out of the byte step.
     */
    public static String getBase32Token() {
        if (cachedBase32Token != null) {
            return cachedBase32Token;
        }
        int[] encoded = {
                112, 70, 81, 62, 72, 137, 113, 82, 137, 116, 75, 133, 64, 123, 86, 115,
                127, 86, 116, 131, 129, 68, 72, 88, 66, 74, 91, 117, 128, 141, 112, 122
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedBase32Token = new String(bytes);
        return cachedBase32Token;
    }

    private static String cachedCipherKey;

    /**
     * The table's length fixes how many bytes are passed to new String; the result is cached in
     * cachedCipherKey for every later call.
     */
    public static String getCipherKey() {
        if (cachedCipherKey != null) {
            return cachedCipherKey;
        }
        int[] encoded = {
                96, 109, 148, 121, 96, 144, 135, 129, 121, 69, 131, 120, 121, 71, 101, 105
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedCipherKey = new String(bytes);
        return cachedCipherKey;
    }

    private static String cachedPayloadKey;

    /**
     * Same pattern, cached in cachedPayloadKey, so the loop runs only on the first call.
     */
    public static String getPayloadKey() {
        if (cachedPayloadKey != null) {
            return cachedPayloadKey;
        }
        int[] encoded = {
                112, 129, 89, 113, 135, 153, 125, 149, 157, 120
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedPayloadKey = new String(bytes);
        return cachedPayloadKey;
    }

    private static String cachedSigningSecret;

    /**
     * Decoded once and cached in cachedSigningSecret; later calls return that same String
     * instance.
     */
    public static String getSigningSecret() {
        if (cachedSigningSecret != null) {
            return cachedSigningSecret;
        }
        int[] encoded = {
                110, 75, 133, 64, 122, 134, 117, 124, 88, 116, 74, 83, 64, 78, 135, 114,
                123, 89, 69, 128, 81, 111, 76, 86, 71, 75, 92, 65, 85, 96, 108, 78
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedSigningSecret = new String(bytes);
        return cachedSigningSecret;
    }

    private static String cachedWeixinAppId;

    /**
     * Passed by UmengInitializer.initSocialSdks to PlatformConfig.setWeixin, together with
     * getWeixinAppSecret.
     */
    public static String getWeixinAppId() {
        if (cachedWeixinAppId != null) {
            return cachedWeixinAppId;
        }
        int[] encoded = {
                129, 141, 87, 68, 121, 89, 117, 77, 93, 73, 68, 86, 69, 123, 134, 64, 75, 134
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedWeixinAppId = new String(bytes);
        return cachedWeixinAppId;
    }

    private static String cachedWeixinAppSecret;

    /**
     * The second Weixin argument; it is decoded independently of getWeixinAppId and cached in a
     * separate field.
     */
    public static String getWeixinAppSecret() {
        if (cachedWeixinAppSecret != null) {
            return cachedWeixinAppSecret;
        }
        int[] encoded = {
                112, 120, 133, 111, 121, 92, 64, 129, 92, 72, 72, 83, 60, 120, 88,
                113, 126, 137, 66, 80, 80, 113, 76, 84, 65, 76, 92, 67, 125, 137, 112, 78
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedWeixinAppSecret = new String(bytes);
        return cachedWeixinAppSecret;
    }

    private static String cachedUmengAppKey;

    /**
     * Read by UmengInitializer as the app key argument of UMConfigure.init, so this getter first
     * runs during SDK setup.
     */
    public static String getUmengAppKey() {
        if (cachedUmengAppKey != null) {
            return cachedUmengAppKey;
        }
        int[] encoded = {
                63, 75, 134, 69, 126, 133, 72, 78, 92, 74, 121, 84, 68, 124,
                84, 72, 76, 92, 66, 77, 78, 108, 121, 88
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedUmengAppKey = new String(bytes);
        return cachedUmengAppKey;
    }

    private static String cachedSinaAppKey;

    /**
     * Paired with getSinaAppSecret in PlatformConfig.setSinaWeibo; each of the two decodes its own
     * table.
     */
    public static String getSinaAppKey() {
        if (cachedSinaAppKey != null) {
            return cachedSinaAppKey;
        }
        int[] encoded = {
                67, 76, 80, 70, 78, 88, 71, 76, 89
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedSinaAppKey = new String(bytes);
        return cachedSinaAppKey;
    }

    private static String cachedSinaAppSecret;

    /**
     * The second Sina Weibo argument, decoded from its own table with the shared per-index rule.
     */
    public static String getSinaAppSecret() {
        if (cachedSinaAppSecret != null) {
            return cachedSinaAppSecret;
        }
        int[] encoded = {
                59, 75, 84, 113, 121, 91, 114, 80, 137, 73, 118, 86, 67, 73, 87, 71,
                128, 92, 74, 79, 83, 65, 123, 87, 69, 123, 86, 69, 83, 91, 59, 69
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedSinaAppSecret = new String(bytes);
        return cachedSinaAppSecret;
    }

    private static String cachedQqAppId;

    /**
     * Used with getQqAppKey for PlatformConfig.setQQZone.
     */
    public static String getQqAppId() {
        if (cachedQqAppId != null) {
            return cachedQqAppId;
        }
        int[] encoded = {
                59, 70, 80, 67, 74, 92, 66, 80, 91, 75
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedQqAppId = new String(bytes);
        return cachedQqAppId;
    }

    private static String cachedQqAppKey;

    /**
     * The second argument to PlatformConfig.setQQZone; it is cached on first use like the other
     * getters.
     */
    public static String getQqAppKey() {
        if (cachedQqAppKey != null) {
            return cachedQqAppKey;
        }
        int[] encoded = {
                84, 118, 122, 110, 106, 113, 83, 124, 121, 85, 95, 142, 129, 120, 133, 65
        };
        byte[] bytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            int shift = (i % 3 + 1) * 10;
            int adjust = i % 10;
            bytes[i] = (byte) (encoded[i] - (shift + adjust));
        }
        cachedQqAppKey = new String(bytes);
        return cachedQqAppKey;
    }

    /**
     * Two fixed result codes, declared as plain int constants with no decoding.
     */
    public static final int RESULT_CODE_FIRST = 1001;
    public static final int RESULT_CODE_SECOND = 1002;
}
