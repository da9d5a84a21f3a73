package jallatro.com;

/**
 * Ids of the requests that callCFunction sends to the native side, which switches on them, and the
 * game's ids for the outside services.
 */
public class Constant
{
    public static final int METHOD_ID_GET_PLATFORM_ID = 1;
    public static final int METHOD_ID_GET_URL = 2;
    public static final int METHOD_ID_QQ_LOGIN_FAILD = 3;
    public static final int METHOD_ID_RECE_QQ_OPENID = 4;
    public static final int METHOD_ID_RECE_QQ_NAME = 5;
    public static final int METHOD_ID_GET_USER_NAME = 6;
    public static final int METHOD_ID_GET_USER_ID = 7;
    public static final int METHOD_ID_GET_USER_LEVEL = 8;
    public static final int METHOD_ID_GET_PLATFORM_USER_ID = 9;
    public static final int METHOD_ID_GET_PLATFORM_SUBMIT = 10;
    public static final int METHOD_ID_PURCHASE = 11;
    public static final int METHOD_ID_GET_LOGIN = 12;
    public static final int METHOD_ID_Iap_Finish = 13;

    /** Umeng channel of each platform target: 0 IAP, 1 UC. */
    public static final String[] UMENG_CHANNEL_ID = { "iap", "uc" };

    /** The game's WeChat app id (a placeholder). */
    public static final String WEIXIN_APP_ID = "wx0000000000000000";
}
