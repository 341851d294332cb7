// Stand-in for UMeng share (com.umeng.umsdk:share-core, not served by any registry here): keeps the WeChat
// app id and secret handed to the share SDK.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }
}
