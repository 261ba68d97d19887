// Stand-in for the Mofang SNS SDK's settings (com.imofan.android.develop.sns.MFSnsConfig): the app
// keys of each platform, filled by the program at start.
package com.imofan.android.develop.sns;

public class MFSnsConfig {
    public static String CONSUMER_KEY_SINA;
    public static String CONSUMER_REDIRECT_URL_SINA;
    public static String CONSUMER_KEY_TECENT;
    public static String CONSUMER_REDIRECT_URL_TECENT;
    public static String CONSUMER_KEY_QZONE;
    public static String CONSUMER_REDIRECT_URL_QZONE;
    public static String CONSUMER_WEIXIN_APPID;
}
