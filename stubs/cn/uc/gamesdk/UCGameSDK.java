// Stand-in for the UC game SDK (sign-in and billing), which no registry serves and which is not
// rebuilt here. It answers at once, on the caller's thread, and keeps what it was given for a test
// to read: initSDK answers 0; login answers 0 and a new session id, or once the code that a test
// set; pay answers unpaid unless a test's own call set paid; exitSDK answers that the player stays.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK
{
    private static UCGameSDK sdk = new UCGameSDK();

    public UCOrientation orientation;
    public UCLoginFaceType loginFaceType;
    public GameParamInfo gameParamInfo;
    public UCCallbackListener<String> logoutNotifyListener;
    public UCCallbackListener<String> userCenterListener;
    public IGameUserLogin gameUserLogin;
    public int logins;
    public int exits;
    /** The code that the next login answers instead of 0, once (set by a test). */
    public Integer nextLoginCode;
    private String sid;
    public boolean floatButtonCreated;
    public boolean floatButtonShown;
    public PaymentInfo payment;
    /** Set by a test's own call only: pay then answers paid. */
    public boolean paid;
    public String extendDataType;
    public JSONObject extendData;

    public static UCGameSDK defaultSDK()
    {
        return sdk;
    }

    /** Starts again as a new process would. */
    public static void reset()
    {
        sdk = new UCGameSDK();
    }

    private static void check( Object listener ) throws UCCallbackListenerNullException
    {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    public void setLogoutNotifyListener( UCCallbackListener<String> listener ) throws UCCallbackListenerNullException
    {
        check(listener);
        logoutNotifyListener = listener;
    }

    public void setOrientation( UCOrientation orientation )
    {
        this.orientation = orientation;
    }

    public void setLoginUISwitch( UCLoginFaceType loginFaceType )
    {
        this.loginFaceType = loginFaceType;
    }

    public void initSDK( Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gpi,
        UCCallbackListener<String> listener ) throws UCCallbackListenerNullException
    {
        check(listener);
        gameParamInfo = gpi;
        listener.callback(0, "初始化成功");
    }

    public void login( Activity activity, UCCallbackListener<String> listener, IGameUserLogin hook, String appName )
        throws UCCallbackListenerNullException
    {
        gameUserLogin = hook;
        login(activity, listener);
    }

    public void login( Activity activity, UCCallbackListener<String> listener ) throws UCCallbackListenerNullException
    {
        check(listener);
        logins++;
        int code = nextLoginCode == null ? 0 : nextLoginCode;
        nextLoginCode = null;
        if (code == 0) {
            sid = UUID.randomUUID().toString();
        }
        listener.callback(code, code == 0 ? "登录成功" : "登录失败");
    }

    public String getSid()
    {
        return sid;
    }

    public void exitSDK( Activity activity, UCCallbackListener<String> listener )
    {
        exits++;
        listener.callback(-703, "继续游戏");
    }

    public void logout() throws UCCallbackListenerNullException
    {
        check(logoutNotifyListener);
        sid = null;
        logoutNotifyListener.callback(0, "退出成功");
    }

    public void createFloatButton( Activity activity, UCCallbackListener<String> listener )
        throws UCCallbackListenerNullException, UCFloatButtonCreateException
    {
        check(listener);
        floatButtonCreated = true;
    }

    public void showFloatButton( Activity activity, double x, double y, boolean visible ) throws UCCallbackListenerNullException
    {
        floatButtonShown = floatButtonCreated && visible;
    }

    public void destoryFloatButton( Activity activity )
    {
        floatButtonCreated = false;
        floatButtonShown = false;
    }

    public void enterUserCenter( Context context, UCCallbackListener<String> listener ) throws UCCallbackListenerNullException
    {
        check(listener);
        userCenterListener = listener;
    }

    public void pay( Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener ) throws UCCallbackListenerNullException
    {
        check(listener);
        payment = info;
        if (paid) {
            listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.amount));
        } else {
            listener.callback(-500, null);
        }
    }

    public void submitExtendData( String type, JSONObject data )
    {
        extendDataType = type;
        extendData = data;
    }
}
