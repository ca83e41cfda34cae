/*
 * Starts the Umeng base SDK, then registers the Weixin, Sina Weibo and QQ credentials with
 * PlatformConfig. Every value comes from a ConfigStrings getter, whose first call decodes and
 * caches it.
 */
package cn.dalvotro.ngonlineapp.config;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * Centralizes Umeng and social SDK bootstrapping.
 */
public class UmengInitializer {

    /**
     * Initialize all social/share SDKs used by the app.
     */
    public static void initSocialSdks(Context context) {
        // Arguments are the context, the app key, channel "umeng", the phone device type and an
        // empty push secret.
        UMConfigure.init(context,
        		ConfigStrings.getUmengAppKey(),
                "umeng",
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
        );

        PlatformConfig.setWeixin(
        		ConfigStrings.getWeixinAppId(),
        		ConfigStrings.getWeixinAppSecret()
        );
        
        // The third argument is the redirect address registered for Sina Weibo authorization.
        PlatformConfig.setSinaWeibo(
        		ConfigStrings.getSinaAppKey(),
        		ConfigStrings.getSinaAppSecret(),
                "https://sns.whalecloud.com/sina2/callback"
        );
        
        PlatformConfig.setQQZone(
        		ConfigStrings.getQqAppId(),
        		ConfigStrings.getQqAppKey()
        );
    }
}
