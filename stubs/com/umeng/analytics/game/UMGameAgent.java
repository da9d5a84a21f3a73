// Stand-in for Umeng's game analytics SDK, which no registry serves: keeps the session that
// onResume starts, with its app key and channel.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent
{
    public static String appKey;
    public static String channel;

    public static void onResume( Context context, String appkey, String channelId )
    {
        appKey = appkey;
        channel = channelId;
    }
}
