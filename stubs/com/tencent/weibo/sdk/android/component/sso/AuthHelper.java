// Stand-in for the Tencent Weibo (QQ) Android SDK, which no registry serves.
// Single sign-on through the Weibo client: no client is on this device, so auth always reports
// onWeiBoNotInstalled to the listener that register kept.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper
{
    public static long appId;
    public static String appSecret;
    public static OnAuthListener listener;

    public static void register( Context context, long appid, String appSecret, OnAuthListener listener )
    {
        AuthHelper.appId = appid;
        AuthHelper.appSecret = appSecret;
        AuthHelper.listener = listener;
    }

    public static void auth( Context context, String str )
    {
        listener.onWeiBoNotInstalled();
    }
}
