// Stand-in for the Tencent Weibo (QQ) Android SDK, which no registry serves.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util
{
    private static final String PREFS = "weibo_sdk";

    /** The app's config.properties from the class path. */
    public static Properties getConfig()
    {
        Properties config = new Properties();
        try (InputStream in = Util.class.getClassLoader().getResourceAsStream("config.properties")) {
            config.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    private static SharedPreferences prefs( Context context )
    {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveSharePersistent( Context context, String key, String value )
    {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getSharePersistent( Context context, String key )
    {
        return prefs(context).getString(key, "");
    }

    public static void clearSharePersistent( Context context )
    {
        prefs(context).edit().clear().commit();
    }
}
