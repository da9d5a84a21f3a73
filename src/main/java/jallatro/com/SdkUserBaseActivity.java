/*
 * Bridges a Cocos2d-x game's native code to Android services: the UC game SDK for login, payment,
 * float button and exit, Tencent Weibo login, sharing through WeixinShare, Umeng analytics, and
 * update and network dialogs. Java calls native code through callCFunction with a Constant method
 * id, and native code answers through the public on* methods, which cache user, server, purchase
 * and URL strings in fields. ucSdkPay and ucSdkSubmitExtendData later read those fields. onCreate
 * starts the chain: it stores the static activity, asks native code for the platform id and runs
 * checkNetwork, whose online branch runs ucSDKInit, and a successful init starts ucSdkLogin. UC
 * callbacks go back into init or login depending on the status code, and m_bUCSdkShow records
 * whether a UC session is shown.
 */
package jallatro.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.umeng.analytics.game.UMGameAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import zalvelix.game.uc.R;

public abstract class SdkUserBaseActivity extends Cocos2dxActivity
{
    protected static boolean isAccessTokenValid = true;
    /**
     * Read only as the orientation argument passed to doSdkPay; it is static, so every instance
     * shares one value.
     */
    protected static boolean mIsLandscape = false;

	 //声明一个布尔类型的实例变量，它用于判别是否授权
	private boolean bAuthorized=false; 
	/**
	 * Key of the boolean extra read from the Authorize activity's result in onActivityResult;
	 * bAuthorized keeps the last value read.
	 */
	private final String strResultName="bAuth";
 	
  private String m_strUserID;
	private String m_strUserName;
    /**
     * Opaque string set by onPurchaseCallBack and passed to UC as the payment's custom info.
     */
    private String strPurchaseCallBack;
    private int m_nServerID;
    private String m_strServerName;

    private String m_strUserLevel;
    private String m_strPlatformUserID;
    /**
     * Price of the purchase in progress: onPurchase sets it from the tier index, ucSdkPay reads it
     * during the same call, and it is then reset to 0.
     */
    private int amount;
    private String strURLAssetsUpdate;

    private String m_strPayUri;

    /**
     * Set in onCreate; static so background dialog threads, SDK calls and getJavaActivity can
     * reach the activity; null until the first onCreate.
     */
    public static Activity actInstance;
    private WeixinShare weixinInstance;
    static {
	// Must run before any callCFunction, because that method is native and is resolved from this
	// library.
	System.loadLibrary("game");
    }

    /**
     *0：IAP
     *1：UC
     */
    public int m_nPlatFormTarget;
    /**
     * Set true after a UC login succeeds or the logout listener gets -11, and false after -2;
     * reopenUCSDK logs in again only while it is false.
     */
    private boolean m_bUCSdkShow;
	public native int callCFunction(int methodId, String objId);
	
    /**
     * Fields start as empty strings so the TextUtils.isEmpty checks in onGetServerID can spot
     * values native code has not yet supplied, and the platform target starts at 1 so the UC paths
     * run unless it is changed.
     */
    public SdkUserBaseActivity()
    {
        strPurchaseCallBack = "";
        m_strUserID = "";
        m_strUserName = "";
        m_nServerID = 0;
        m_strServerName = "";
        m_strUserLevel = "";
        m_strPlatformUserID = "";

        amount = 0;
        strURLAssetsUpdate = "";
        m_strPayUri = "";
        m_nPlatFormTarget = 1;
        m_bUCSdkShow = false;
    }

    //activity
    protected void onCreate( Bundle savedInstanceState ) 
    { 
        super.onCreate(savedInstanceState); 
        actInstance = this;

        if (savedInstanceState == null) {
            System.out.println("jobenc saved is null");
        } else {
            System.out.println("jobenc saved is full");
        }

        weixinInstance = new WeixinShare(this);

        // m_nPlatFormTarget is read right after this native request, so any new value must arrive
        // during the call through onGetPlatformID; otherwise the default 1 stays. The value also
        // indexes UMENG_CHANNEL_ID for the analytics call, so it must be within that array's
        // range.
        callCFunction(Constant.METHOD_ID_GET_PLATFORM_ID, "");
        System.out.println("m_platFormID: "+m_nPlatFormTarget);
        //umeng
        UMGameAgent.onResume(this, "YOUR_UMENG_APPKEY", Constant.UMENG_CHANNEL_ID[m_nPlatFormTarget]);
       
       // Only the online branch of checkNetwork initializes the UC SDK, so this call is what
       // starts UC login.
       checkNetwork();
    } 



    /**
     * Returns the activity stored by the latest onCreate, typed as Object; null before any
     * onCreate has run.
     */
    public static Object getJavaActivity()
    {
        return actInstance;
    }

    protected void doSdkLogin( boolean isLandscape )
    {}

    protected void doSdkSwitchAccount( boolean isLandscape )
    {}

    /**
     * Empty here; onPurchase calls it when the platform target is neither 0 nor 1, so a subclass
     * must override it for those targets to pay.
     */
    protected void doSdkPay( boolean isLandscape, boolean isFixed )
    {}

    protected void doSdkQuit( boolean isLandscape )
    {}

    /**
     * The base version returns no intent; a subclass can override it.
     */
    protected Intent getPayIntent( boolean isLandscape, boolean isFixed )
    { 
	return null;
    }


    protected void onDestroy() 
    { 
        super.onDestroy(); 
    }

    protected void onResume()
    {
        super.onResume();
    };

    protected void onPause()
    {
        super.onPause();
    };

    /**
     * The positive button finishes the activity; the negative one only closes the dialog and
     * leaves the game running.
     */
    protected void showExitDial()
    {
        new AlertDialog.Builder(this).setMessage(R.string.exitGameAsk)
            .setPositiveButton(R.string.exitCmd, new DialogInterface.OnClickListener()
            {
                public void onClick( DialogInterface dialog, int id )
                {
                    finish();
                }

            }).setNegativeButton(R.string.CancelCmd, new DialogInterface.OnClickListener()
            {
                public void onClick( DialogInterface dialog, int id )
                {
                    dialog.cancel();
                }

            }).show();
    }

    public void onCheckAppVersion()
    {
            
           // Runs on a new thread with its own Looper, so the dialog can be built off the UI
           // thread. Looper.loop() blocks this thread until the dialog is dismissed.
           Thread action = new Thread() {
          @Override       
          public void run() {
            Looper.prepare();
            new AlertDialog.Builder(actInstance).setMessage(R.string.check_app_version)
            .setPositiveButton(R.string.gotoUpdate, new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int id )
                    {
                        // Native code is asked for the update URL first, and strURLAssetsUpdate is
                        // read afterwards; if it is still empty, the per-platform URL from
                        // Tools.getCheckAppUrl is used.
                        callCFunction(Constant.METHOD_ID_GET_URL, "");
                        String strUrl;
                        if (TextUtils.isEmpty(strURLAssetsUpdate)) {
                            strUrl = Tools.getCheckAppUrl(m_nPlatFormTarget);
                        } else {
                            strUrl = strURLAssetsUpdate;
                        }

                        Uri uri = Uri.parse(strUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                }).setNegativeButton(R.string.CancelCmd, new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int id )
                    {
                        System.out.println("EXIT onCheckAppVersion");
                        // Declining the update ends the whole process, not just this activity.
                        System.exit(0);
                    }

                }).setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    public void onDismiss( DialogInterface dialog )
                    {
                        Looper.myLooper().quit();
                    }

                }).show();
                Looper.loop();
          }
        };
        action.start();

    }
    
    
    /**
     * strChannel is ignored; only the numeric id is kept.
     */
    public void onGetPlatformID( int nChannelID, String strChannel )
    {
        m_nPlatFormTarget = nChannelID;
    }
    
    //QQ 登录
	 public void onQQLogin()
	 {
		 // Long.valueOf throws NumberFormatException if APP_KEY is missing or not numeric, so the
		 // config must hold a numeric key.
		 long appid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
	     String appSecret = Util.getConfig().getProperty("APP_KEY_SEC");
	        // 调用授权方法auth
	     auth(appid, appSecret);
	 }
	 //QQ 登出
	 public void onQQLogout()
	 {
		// Logout only clears Util's persisted store and shows a toast; no native callback is sent.
		Context context=this.getApplicationContext();
	    Util.clearSharePersistent(context);
	    Toast.makeText(this, R.string.QQ_Logout, Toast.LENGTH_SHORT).show();
	        
	 }
	    /**
	     * The listener is registered before AuthHelper.auth starts. The not-installed and
	     * version-mismatch cases both fall back to the Authorize activity with request code 0, and
	     * that result comes back through onActivityResult. Direct success or failure is reported
	     * to native code from the listener itself.
	     */
	    @SuppressLint("ShowToast")
	private void auth(long appid, String appSecret) { 
	    	 //获取上下文
	    Context context=this.getApplicationContext();
	    AuthHelper.register(this, appid,  appSecret, new OnAuthListener() {
	    //如果手机没安装微博客户端，会收到这个回调，在这里处理授权
	    public void onWeiBoNotInstalled() {
	    Intent i = new Intent(SdkUserBaseActivity.this, Authorize.class);
	    startActivityForResult(i, 0);
	    }
	    //如果手机安装的微博客户端版本过低，会收到这个回调，在这里处理授权
	    public void onWeiboVersionMisMatch() {
	    Intent i = new Intent(SdkUserBaseActivity.this, Authorize.class);
	    startActivityForResult(i, 0);
	    }
	    //如果授权失败，会收到这个回调
	    public void onAuthFail(int result, String err) {
	    Toast.makeText(SdkUserBaseActivity.this, "result : " + result, 1000).show();
	    //通知游戏授权失败
	    callCFunction(Constant.METHOD_ID_QQ_LOGIN_FAILD, "");
	    }
	    //授权成功，会收到这个回调
	    public void onAuthPassed(String name, WeiboToken token) {
	    Toast.makeText(SdkUserBaseActivity.this, "passed" , 1000).show();
	    //将token等信息保存在sharepreferrnce中
	    Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
	    Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
	    Util.saveSharePersistent(context, "OPEN_ID", token.openID);
	    Util.saveSharePersistent(context, "REFRESH_TOKEN","");
	    Util.saveSharePersistent(context, "CLIENT_ID",Util.getConfig().getProperty("APP_KEY"));
	    // Time is stored in whole seconds; for example, 12,345 ms becomes 12.
	    Util.saveSharePersistent(context, "AUTHORIZETIME",String.valueOf(System.currentTimeMillis()/1000l));
	    //获取到openid，将openid传递给callCFunction
	    callCFunction(Constant.METHOD_ID_RECE_QQ_OPENID, token.openID);
	    // The name is sent after the open id, in the same order onActivityResult uses.
	    callCFunction(Constant.METHOD_ID_RECE_QQ_NAME, name);
	    }
	    
	    });
	    AuthHelper.auth(this, "");
	    }
    //分享跳转
    public void onWeixinShare(int infoIndex,String strInfo){
    	// The int is narrowed to a byte, so values outside -128..127 wrap; for example, 200
    	// becomes -56.
    	weixinInstance.sendWeixinMsg((byte)infoIndex, strInfo);
    }

    /**
     * Indexes 0 to 3 cache the user id, name, level and platform user id. Index 4 submits those
     * values with the server fields to UC, so they must be set before it. Other indexes are
     * ignored.
     */
    public void onGetUserInfo(int infoIndex, String strInfo)
    {
        switch (infoIndex)
        {
        case 0:
            m_strUserID = strInfo;
            break;
        case 1:
            m_strUserName = strInfo;
            break;
        case 2:
            m_strUserLevel = strInfo;
            break;
        case 3:
            m_strPlatformUserID = strInfo;
            System.out.println("onGetUserInfo platformID:" + m_strPlatformUserID);
            break;
         case 4:
             ucSdkSubmitExtendData();
             break;
        default:
            break;
        }
    }

    /**
     * Asks native code only for the user values still empty, then records the server and requests
     * a submit. The server fields are set before that request, so ucSdkSubmitExtendData, which
     * reads them, sees the new server.
     */
    public void onGetServerID( int index, String strName )
    {
        //get userInfo
        if (TextUtils.isEmpty(m_strUserName)) {
            callCFunction(Constant.METHOD_ID_GET_USER_NAME, "");
        }

        if (TextUtils.isEmpty(m_strUserID)) {
            callCFunction(Constant.METHOD_ID_GET_USER_ID, "");
        }

         if (TextUtils.isEmpty(m_strUserLevel)) {
            callCFunction(Constant.METHOD_ID_GET_USER_LEVEL, "");
        }

        System.out.println("m_strPlatformUserID = " + m_strPlatformUserID);
        if (TextUtils.isEmpty(m_strPlatformUserID)) {
            System.out.println("jobenc getPlatformID....");
            callCFunction(Constant.METHOD_ID_GET_PLATFORM_USER_ID, "");

            // The log reads the field after the native call, so it shows a value only if
            // onGetUserInfo index 3 ran during that call.
            System.out.println("jobenc getPlatformID After...." + m_strPlatformUserID);
        }

        m_nServerID = index;
        m_strServerName = strName;

        callCFunction(Constant.METHOD_ID_GET_PLATFORM_SUBMIT, "");
    }

    /**
     * index is ignored; only the latest callback string is kept.
     */
    public void onPurchaseCallBack( int index, String strCallBack )
    {
        strPurchaseCallBack = strCallBack;
    }

    /**
     * Maps a tier index to a price; for example, 0 gives 648, 3 gives 98 and 6 gives 6. An unknown
     * index leaves amount at 0, because the previous purchase reset it.
     */
    public void onPurchase( int money, String extno )
    {
	   switch (money) {
        case 0:
            amount = 648;
            break;
        case 1:
            amount = 328;
            break;
        case 2:
            amount = 198;
            break;
        case 3:
            amount = 98;
            break;
        case 4:
            amount = 50;
            break;
        case 5:
            amount = 30;
            break;
        case 6:
            amount = 6;
            break;
        default:
            break;
        }

        System.out.println("money =" + money + ", amount = " + amount);

        // Target 0 receives the raw tier index, not the price; target 1 reads amount inside
        // ucSdkPay; any other target goes to the subclass hook.
        if (m_nPlatFormTarget == 0) {
            onIapPay(money, extno);
        }else if (m_nPlatFormTarget == 1) {
            ucSdkPay();
        } else {
            doSdkPay(mIsLandscape, true);
        }

        // The reset must come after dispatch, because ucSdkPay reads amount during the call; it
        // also keeps a later unknown index from reusing this price.
        amount = 0;
    }

    /**
     * Requests all four user values from native code, refreshing them even when already cached,
     * unlike onGetServerID.
     */
    public void onLoginOver()
    {
        callCFunction(Constant.METHOD_ID_GET_USER_ID, "");
        callCFunction(Constant.METHOD_ID_GET_USER_NAME, "");
        callCFunction(Constant.METHOD_ID_GET_USER_LEVEL, "");
        callCFunction(Constant.METHOD_ID_GET_PLATFORM_USER_ID, "");
    }

    public void onGetAssetsUpdateUrl(int index, String strUrl)
    {
        strURLAssetsUpdate = strUrl;
    }

    /**
     * index is ignored; the URI is only stored.
     */
    public void onGetPayUri(int index, String strUri)
    {
        m_strPayUri = strUri;
    }

    /**
     * Logs the flag, then starts UC login only when no session is shown and a network is
     * available.
     */
    public void reopenUCSDK()
    {
        if (m_bUCSdkShow) {
            System.out.println("reopenUCSDK Success");
        } else {
            System.out.println("reopenUCSDK Failure");
        }

        if (!m_bUCSdkShow && APNUtil.isNetworkAvailable(this)) {
            System.out.println("login again");
            ucSdkLogin();
        }
    }

    public void open360Login() {
    }

	/**
	 * Uses the same own-Looper dialog pattern as onCheckAppVersion. The dialog cannot be
	 * cancelled, so its single button is the only way out; it calls onDestroy directly and then
	 * ends the process.
	 */
	public void reopenGame() {
		Thread action = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				new AlertDialog.Builder(actInstance).setMessage(
						R.string.reopenGame).setCancelable(false)
						.setPositiveButton(R.string.exitCmd,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										onDestroy();
										System.exit(0);
									}
								}).show();
				Looper.loop();
			}
		};
		action.start();
	}
    
	/**
	 * requestCode is not checked, and both the Authorize and settings launches use code 0, so
	 * RESULT_OK from either ends up here. A true bAuth extra marks a successful Weibo
	 * authorization.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			 //获取授权成功的标志
	         bAuthorized  = data.getExtras().getBoolean(strResultName);
	    	 //授权成功则把openID和昵称传给游戏，否则通知游戏授权失败
	         if(bAuthorized){
	        Context context=this.getApplicationContext();
            String openID= Util.getSharePersistent(context, "OPEN_ID");
            String nick= Util.getSharePersistent(context, "NICK");
            // NICK is URL-decoded as UTF-8, so "a+b" becomes "a b"; if decoding fails, the
            // placeholder error text is sent as the name.
            try {
                 nick= URLDecoder.decode(nick,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                nick= "error !!";
            }
            System.out.println("openID: " + openID + ", nick = " + nick);
            callCFunction(Constant.METHOD_ID_RECE_QQ_OPENID, openID);
            callCFunction(Constant.METHOD_ID_RECE_QQ_NAME, nick);
	        }
	        else
	        {
	            callCFunction(Constant.METHOD_ID_QQ_LOGIN_FAILD, "");
	        }
			break;
		default:
			break;
		}
	}

    public void onIapPay(int index, String extno)
    {}

    /**
     * Forwards the IAP result string unchanged to native code.
     */
    public void onIapPayResult(String result)
    {
        callCFunction(Constant.METHOD_ID_Iap_Finish, result);
    }

    /**
     * Only the first key-down of Back, with repeat count 0, opens the UC exit flow, so holding the
     * key does not repeat it; the event is still passed to super either way.
     */
    @Override
    public boolean dispatchKeyEvent( KeyEvent event )
    {
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 )
        {
          ucSdkExit();
        }

        return super.dispatchKeyEvent(event);
    }

   /**
    * With no network, it shows a dialog offering settings or exit and skips UC initialization;
    * otherwise it initializes the UC SDK.
    */
   public void checkNetwork() {

       if (!APNUtil.isNetworkAvailable(this)) {
           AlertDialog.Builder ab = new AlertDialog.Builder(this);
           ab.setMessage("网络未连接,请设置网络");
           ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   Intent intent = new Intent(Settings.ACTION_SETTINGS);
                   // Uses request code 0, so the settings screen's result also arrives in
                   // onActivityResult.
                   startActivityForResult(intent, 0);
               }
           });
           ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
            	   System.out.println("EXIT checkNetwork");
                   System.exit(0);
               }
           });
           ab.show();

           System.out.println("checkNetwork is not Ok");
       } else {
           System.out.println("checkNetwork is ok");
           ucSDKInit();
       }
   }

    /**
     * Registers the logout-notify listener first, then configures and initializes the SDK; a
     * failure to register is ignored and initialization still runs.
     */
    private void ucSDKInit()
    {
        try {
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
                @Override
                public void callback(int statuscode, String msg) {
                    String s = "游戏接收到用户退出通知。" + msg + statuscode;
                    Log.e("UCGameSDK", s);
                        // -10 re-runs initialization, -11 logs in and marks the session shown, 0
                        // removes the float button and then logs in, and -2 logs out and clears
                        // the flag; each code matches at most one branch.
                        if (statuscode == -10) {
                        System.out.println("jobencUc ucSDKInit");
                          ucSDKInit();
                        }

                        if (statuscode == -11) {
                              ucSdkLogin(); 
                           m_bUCSdkShow = true;
                        } 

                         if (statuscode == 0) {
                             ucSdkDestoryFloatButton();
                             ucSdkLogin();
                         }

                        if (statuscode == -2) { 
                          ucSdkLogout(); 
                          m_bUCSdkShow = false;
                        }

                }
            });
        } catch (UCCallbackListenerNullException e1) {
        }

        try {
                final GameParamInfo gpi = new GameParamInfo();
                gpi.setCpId(UCSdkConfig.cpId);
                gpi.setGameId(UCSdkConfig.gameId);
                gpi.setServerId(UCSdkConfig.serverId);
                gpi.setFeatureSwitch(new FeatureSwitch(true, false));

                // Orientation and login UI type are set before initSDK is called.
                UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT); 
                UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
                UCGameSDK.defaultSDK().initSDK(actInstance, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi,
                    new UCCallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + UCSdkConfig.debugMode + "\n");
                        // Only code 0 goes on to login; any other code is just logged.
                        switch (code) {
                        case 0:
                            ucSdkLogin();
                            break;
                        default:
                            break;
                        } 
                      }

                });
            } catch (UCCallbackListenerNullException e1) {
                e1.printStackTrace();
            } catch (Exception e1){
                 e1.printStackTrace();
            }

    }

   /**
    * Posts to the UI thread. Login result 0 creates and shows the float button and sets
    * m_bUCSdkShow, -10 re-initializes, and -600 passes the current sid to native code; other codes
    * are only logged.
    */
   private void ucSdkLogin()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //启用游戏登录框则设置为true，否则使用SDK默认的登录框。
                boolean useOwnLoginUI = false;
                try {
                    String appName = getResources().getString(R.string.app_name);
                    if (UCSdkConfig.debugMode) {
                        System.out.println("SDKLogin appName :" + appName);
                    }

                    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:" + "code=" + code + ",msg=" + msg);
                            if (UCSdkConfig.debugMode) {
                                System.out.println("ucSdkLogin  code : " + code);
                            }

                            if (code == 0) {
                                if (UCSdkConfig.debugMode) {
                                    System.out.println("logic success sid:" + UCGameSDK.defaultSDK().getSid());
                                }

                                // 创建玩家中心悬浮按钮
                                ucSdkCreateFloatButton();
                                // Create and show each post their own runnable; posting in this
                                // order keeps creation ahead of showing when both are queued.
                                ucSdkShowFloatButton();
                                m_bUCSdkShow = true;


                            }

                            if (code == -10) {
                                ucSDKInit();
                            }

                           if (code == -600) {
                              if (UCSdkConfig.debugMode) {
                                 System.out.println("jobencUC login exit");
                              }
                              callCFunction(Constant.METHOD_ID_GET_LOGIN, UCGameSDK.defaultSDK().getSid());
                           }
                        }
                    };

                    // useOwnLoginUI is fixed to false above, so the SDK's own login box is used;
                    // this branch would install a hook that checks credentials through
                    // verifyGameUser.
                    if (useOwnLoginUI) {
                        //请使用实现IGameUserLogin {@link IGameUserLogin}的子类
                        IGameUserLogin gameUserLoginHook = new IGameUserLogin() {

                            @Override
                            public GameUserLoginResult process(String userName, String passWord) {

                                GameUserLoginResult galr = new GameUserLoginResult();
                                String sid = verifyGameUser(userName, passWord);
                                // A non-empty sid maps to result 0; anything else maps to -201
                                // with an empty sid.
                                if (sid != null && sid != "" && sid.length() > 0) {
                                    galr.setLoginResult(0);
                                    galr.setSid(sid);
                                } else {
                                    galr.setLoginResult(-201);
                                    galr.setSid("");
                                }

                                //返回登录结果码和sid
                                return galr;
                            }
                        };
                        UCGameSDK.defaultSDK().login(actInstance, loginCallbackListener, gameUserLoginHook, appName);
                    } else {
                        UCGameSDK.defaultSDK().login(actInstance, loginCallbackListener);
                    }
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Opens the UC exit flow; any status other than -702 leaves the game running.
     */
    private void ucSdkExit()
    {
              UCGameSDK.defaultSDK().exitSDK(actInstance, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statusCode, String data) {
                            // -702: 用户确认退出
                            if (-702 == statusCode) {
                                Log.e("UCGameSDK", "退出SDK");
                                ucSdkDestoryFloatButton();
                                System.exit(0);  
                            }
                        }
                    });
    }

    /**
     * A failure to log out is ignored.
     */
    private void ucSdkLogout()
    {
        try {
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
        }
    }

     /**
      * Runs on the UI thread; creation errors are printed, and the button callback only logs.
      */
     private void ucSdkCreateFloatButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK().createFloatButton(actInstance, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String data) {
                            Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void ucSdkShowFloatButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK().showFloatButton(actInstance, 100, 50, true);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted to the UI thread like creation, so it runs after any creation still queued.
     */
    private void ucSdkDestoryFloatButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSDK.defaultSDK().destoryFloatButton(actInstance);
            }
        });
    }

    /**
     * Handles -11 by logging in and -10 by re-initializing, the same way the logout listener does.
     */
    private void ucSdkEnterUserCenter()
    {
        try {
            UCGameSDK.defaultSDK().enterUserCenter(this.getApplicationContext(), new UCCallbackListener<String>() {
                @Override
                public void callback(int statuscode, String data) {
                    switch (statuscode) {
                        case -11:
                            ucSdkLogin();
                        break;
                        case -10:
                                ucSDKInit();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On status 0 with a non-null order, it only prints the order fields; other statuses are
     * ignored.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
        public void callback( int statusCode, OrderInfo orderInfo )
        {
            if( 0 == statusCode )
            {
                if( orderInfo != null )
                {
                    String orderId = orderInfo.getOrderId();
                    float orderAmount = orderInfo.getOrderAmount();
                    int payWay = orderInfo.getPayWay();
                    String payWayName = orderInfo.getPayWayName();
                    System.out.print(orderId + "," + orderAmount + "," + payWay + "," + payWayName);
                }
            }
        }
    };


    /**
     * Builds the UC payment from cached fields: custom info from onPurchaseCallBack, role id, name
     * and level from onGetUserInfo, and amount from onPurchase. The server id comes from
     * UCSdkConfig, not m_nServerID. Native code receives the amount as a string, for example "98",
     * before the SDK call.
     */
    private void ucSdkPay()
    {
        PaymentInfo pInfo = new PaymentInfo();
        pInfo.setCustomInfo(strPurchaseCallBack);
        pInfo.setServerId(UCSdkConfig.serverId);
        pInfo.setRoleId(m_strUserID);
        pInfo.setRoleName(m_strUserName);
        pInfo.setGrade(m_strUserLevel);
        pInfo.setAmount(amount);

        callCFunction(Constant.METHOD_ID_PURCHASE, amount + "");

        try {
            UCGameSDK.defaultSDK().pay(this.getApplicationContext(), pInfo, payResultListener);
        } catch (UCCallbackListenerNullException e) {
        }
    }

    /**
     * Sends five keys built from the cached user and server fields; any exception skips the
     * success log without a trace.
     */
    private void ucSdkSubmitExtendData()
    {
        try {
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", m_strUserID);
            jsonExData.put("roleName", m_strUserName);
            jsonExData.put("roleLevel", m_strUserLevel);
            jsonExData.put("zoneId", m_nServerID);
            jsonExData.put("zoneName", m_strServerName);
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
            
            System.out.println("m_strUserLevel:" + m_strUserLevel +", m_strUserName: "+m_strUserName);
            Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
        }
    }


    ///////////UC SDK Login
    private String verifyGameUser( String username, String password )
    {
        // Returns the fixed sid only when username equals password, otherwise an empty string; a
        // null username throws.
        String sid = (username.equals(password)) ? "0c3b8357-2b24-4b2f-97d9-c14ff687bd6d113550" : "";
        return sid;
    }

}
