// Stand-in for UMeng share's com.umeng.socialize.PlatformConfig: the share platforms' app ids,
// kept as set.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinSecret;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }
}
