package app.util;

import android.content.res.Resources;

public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * Whether the system shows an on-screen navigation bar (framework setting
     * config_showNavigationBar).
     */
    public static boolean hasNavigationBar() {
        Resources rs = Resources.getSystem();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }
}
