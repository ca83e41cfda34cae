// Stand-in for Umeng U-Share (com.umeng.socialize.*): no registry serves it, and the social
// platforms it shares to can't be had here. It records the keys set for each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        String[] keys = {appId, appSecret};
        configs.put(SHARE_MEDIA.WEIXIN, keys);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, keys);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        String[] keys = {appId, appKey};
        configs.put(SHARE_MEDIA.QQ, keys);
        configs.put(SHARE_MEDIA.QZONE, keys);
    }
}
