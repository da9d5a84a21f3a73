/*
 * Launches the manifest's launcher activity under Robolectric and checks what it hands to the UC
 * SDK object, the Weibo and Umeng classes, WeChat and the log of native requests. setUp replaces
 * the UC SDK singleton, and each test then starts a new activity through launch. A test plays the
 * native side by setting ShadowNativeGame.answer, which calls back into the activity for a request
 * id. ShadowNativeGame.calls holds each request as the text that call builds. Dialogs that appear
 * later are found with waitFor, clicked with click and have their thread ended with quit.
 */
package jallatro.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import cn.uc.gamesdk.UCGameSDK;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.umeng.analytics.game.UMGameAgent;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import org.cocos2dx.lib.ShadowNativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import zalvelix.game.uc.R;

/** The jobs of the launcher activity, run through AppActivity and the native stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkUserBaseActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private UCGameSDK uc;

    @Before
    public void setUp()
    {
        // A fresh SDK object per test makes the logins and exits counters start at 0, and no
        // listener, payment or login code is left over from an earlier test.
        UCGameSDK.reset();
        uc = UCGameSDK.defaultSDK();
    }

    /** Starts the activity that the manifest names as launcher, as the system would. */
    @SuppressWarnings("unchecked")
    private SdkUserBaseActivity launch() throws Exception
    {
        // The activity class is read from the manifest's launch intent, so the test runs whatever
        // class the system would start. The cast to SdkUserBaseActivity fails if that class does
        // not extend it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so all launch work is
        // finished when this returns.
        return (SdkUserBaseActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls up to 500 times, 10 ms apart, which is about five seconds, and returns the first
     * non-null value. It is needed for results that the activity produces after the call under
     * test has returned.
     */
    private static <T> T waitFor( Callable<T> what ) throws Exception
    {
        for (int i = 0; i < 500; i++) {
            T value = what.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static Looper looperOf( AlertDialog dialog )
    {
        // AlertDialog's private mHandler is bound to the looper of the thread that built the
        // dialog, so reading it by reflection finds that thread.
        return ReflectionHelpers.<Handler>getField(dialog, "mHandler").getLooper();
    }

    /** Clicks a button of the dialog on the thread that shows it. */
    private static void click( AlertDialog dialog, int button )
    {
        // The click is posted to the dialog's own looper. Idling the main looper then runs it at
        // once when that looper is the main one, and also runs any work the click posted back to
        // the main thread.
        new Handler(looperOf(dialog)).post(() -> dialog.getButton(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the thread that a dialog was shown on. */
    private static void quit( AlertDialog dialog ) throws InterruptedException
    {
        // Only for dialogs shown on a thread of their own: quitting and joining that thread keeps
        // it from outliving the test.
        looperOf(dialog).quit();
        looperOf(dialog).getThread().join();
    }

    private static String call( int methodId, String objId )
    {
        // For example, call(12, sid) gives "12," followed by the sid, which is the form in which
        // the recorded native requests are compared.
        return methodId + "," + objId;
    }

    @Test
    public void launchAsksPlatformThenStartsUmengChannelAndUcLogin() throws Exception
    {
        // Native answers the platform request with platform 0, so the Umeng channel must be
        // UMENG_CHANNEL_ID[0]. Launch must also log in once and show the float button; the SDK
        // object shows it only if it was created first and asked to be visible.
        ShadowNativeGame.answer = (game, id, obj) -> game.onGetPlatformID(0, "iap");
        SdkUserBaseActivity game = launch();
        assertEquals(call(Constant.METHOD_ID_GET_PLATFORM_ID, ""), ShadowNativeGame.calls.get(0));
        assertEquals(Constant.UMENG_CHANNEL_ID[0], UMGameAgent.channel);
        assertEquals(UCSdkConfig.cpId, uc.gameParamInfo.cpId);
        assertEquals(1, uc.logins);
        assertTrue(uc.floatButtonShown);
        assertSame(game, SdkUserBaseActivity.getJavaActivity());
    }

    @Test
    public void launchWithoutNetworkOffersSettingsAndInitialisesNothing() throws Exception
    {
        // With no active network, the activity must skip initSDK and offer a dialog whose positive
        // button opens system settings for a result.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SdkUserBaseActivity game = launch();
        assertNull(uc.gameParamInfo);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
    }

    @Test
    public void logoutNoticesInitialiseLogInOrLogOut() throws Exception
    {
        launch();
        uc.gameParamInfo = null;
        // A logout code of -10 must initialise again and then log in, so logins goes from 1 to 2.
        // Code -11 logs in (3), code 0 logs in (4) and shows the float button again, and code -2
        // logs in again, which the new sid shows.
        uc.logoutNotifyListener.callback(-10, "");
        assertNotNull(uc.gameParamInfo);
        assertEquals(2, uc.logins);
        uc.logoutNotifyListener.callback(-11, "");
        assertEquals(3, uc.logins);
        uc.floatButtonShown = false;
        uc.logoutNotifyListener.callback(0, "");
        assertEquals(4, uc.logins);
        assertTrue(uc.floatButtonShown);
        String sid = uc.getSid();
        uc.logoutNotifyListener.callback(-2, "");
        assertNotEquals(sid, uc.getSid());
    }

    @Test
    public void loginCodesReinitialiseOrSendSessionToNative() throws Exception
    {
        launch();
        String sid = uc.getSid();
        // Login answers -600 once. The activity must then send the session id to native with
        // GET_LOGIN; a failed login leaves the sid from launch in place.
        uc.nextLoginCode = -600;
        uc.logoutNotifyListener.callback(-11, "");
        assertEquals(call(Constant.METHOD_ID_GET_LOGIN, sid), ShadowNativeGame.calls.get(ShadowNativeGame.calls.size() - 1));
        // A -10 login answer must initialise again and log in. logins counts launch 1, the -600
        // attempt 2, the -10 attempt 3 and the login after initialising 4.
        uc.nextLoginCode = -10;
        uc.gameParamInfo = null;
        uc.logoutNotifyListener.callback(-11, "");
        assertNotNull(uc.gameParamInfo);
        assertEquals(4, uc.logins);
    }

    @Test
    public void reopenUcSdkLogsInOnlyWhenNotShownAndOnline() throws Exception
    {
        SdkUserBaseActivity game = launch();
        // Right after launch the SDK is already shown, so reopening must not log in.
        game.reopenUCSDK();
        assertEquals(1, uc.logins);
        // The -2 notice itself logs in, so the count is taken only after it; reopening must then
        // add one login.
        uc.logoutNotifyListener.callback(-2, "");
        int logins = uc.logins;
        game.reopenUCSDK();
        assertEquals(logins + 1, uc.logins);
        uc.logoutNotifyListener.callback(-2, "");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, reopening must not log in. The expected count is logins + 2: one login from the
        // earlier reopen and one from the second -2 notice.
        game.reopenUCSDK();
        assertEquals(logins + 2, uc.logins);
    }

    @Test
    public void backKeyStartsUcExitOnFirstKeyDownOnly() throws Exception
    {
        SdkUserBaseActivity game = launch();
        // This event has repeat count 1, so it is a held key and must not start the exit; the next
        // event has repeat count 0 and starts it.
        game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertEquals(0, uc.exits);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, uc.exits);
    }

    @Test
    public void exitDialogExitFinishesAndCancelOnlyCloses() throws Exception
    {
        SdkUserBaseActivity game = launch();
        // This dialog is on the main thread, so it needs no waitFor or quit, and click runs at
        // once.
        game.showExitDial();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        game.showExitDial();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void versionCheckOpensNativeUrlOrPlatformDefault() throws Exception
    {
        // Native answers only the platform request. The URL request gets no reply, so the dialog
        // must open the default page of platform 0.
        ShadowNativeGame.answer = (game, id, obj) -> {
            if (id == Constant.METHOD_ID_GET_PLATFORM_ID) game.onGetPlatformID(0, "iap");
        };
        SdkUserBaseActivity game = launch();
        game.onCheckAppVersion();
        click(waitFor(ShadowAlertDialog::getLatestAlertDialog), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Tools.getCheckAppUrl(0), waitFor(() -> shadowOf(game).getNextStartedActivity()).getDataString());
        quit(ShadowAlertDialog.getLatestAlertDialog());
        // This answer replies to every request, including GET_URL, with a download URL. Resetting
        // the dialog record keeps getLatestAlertDialog from returning the first dialog.
        ShadowNativeGame.answer = (g, id, obj) -> g.onGetAssetsUpdateUrl(0, "https://example.com/new.apk");
        ShadowAlertDialog.reset();
        game.onCheckAppVersion();
        AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://example.com/new.apk", waitFor(() -> shadowOf(game).getNextStartedActivity()).getDataString());
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_GET_URL, "")));
        quit(dialog);
    }

    @Test
    public void reopenGameDialogHasOnlyExitAndCannotBeCancelled() throws Exception
    {
        launch().reopenGame();
        AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(app.getString(R.string.reopenGame), shadowOf(dialog).getMessage().toString());
        // The dialog must not close on back or on an outside touch, and it must have only a
        // positive button: the negative one is hidden.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        quit(dialog);
    }

    @Test
    public void userInfoIsKeptAndSubmittedAndLoginOverAsksForIt() throws Exception
    {
        SdkUserBaseActivity game = launch();
        // Indexes 0 to 3 keep the role id, name, level and a further field. Index 4 submits
        // loginGameRole with zone 0 and an empty zone name, since no server was chosen.
        game.onGetUserInfo(0, "r7");
        game.onGetUserInfo(1, "张三");
        game.onGetUserInfo(2, "12");
        game.onGetUserInfo(3, "p9");
        game.onGetUserInfo(4, "");
        assertEquals("loginGameRole", uc.extendDataType);
        assertEquals("{\"roleId\":\"r7\",\"roleName\":\"张三\",\"roleLevel\":\"12\",\"zoneId\":0,\"zoneName\":\"\"}",
            uc.extendData.toString());
        ShadowNativeGame.calls.clear();
        game.onLoginOver();
        // onLoginOver must ask native for the four user fields in this order.
        assertEquals(Arrays.asList(call(Constant.METHOD_ID_GET_USER_ID, ""), call(Constant.METHOD_ID_GET_USER_NAME, ""),
            call(Constant.METHOD_ID_GET_USER_LEVEL, ""), call(Constant.METHOD_ID_GET_PLATFORM_USER_ID, "")),
            ShadowNativeGame.calls);
    }

    @Test
    public void serverChoiceAsksOnlyForMissingUserFieldsThenSubmitsTheServer() throws Exception
    {
        SdkUserBaseActivity game = launch();
        // Only the name is known, so onGetServerID must ask for the other three fields and skip
        // the name. It then requests PLATFORM_SUBMIT, and the answer replies with index 4, which
        // submits the chosen zone.
        game.onGetUserInfo(1, "张三");
        ShadowNativeGame.calls.clear();
        ShadowNativeGame.answer = (g, id, obj) -> {
            if (id == Constant.METHOD_ID_GET_PLATFORM_SUBMIT) g.onGetUserInfo(4, "");
        };
        game.onGetServerID(3, "S3");
        assertEquals(Arrays.asList(call(Constant.METHOD_ID_GET_USER_ID, ""), call(Constant.METHOD_ID_GET_USER_LEVEL, ""),
            call(Constant.METHOD_ID_GET_PLATFORM_USER_ID, ""), call(Constant.METHOD_ID_GET_PLATFORM_SUBMIT, "")),
            ShadowNativeGame.calls);
        assertEquals("S3", uc.extendData.getString("zoneName"));
        assertEquals(3, uc.extendData.getInt("zoneId"));
    }

    @Test
    public void purchaseMapsIndexToAmountAndRoutesByPlatform() throws Exception
    {
        SdkUserBaseActivity game = launch();
        game.onGetUserInfo(0, "r7");
        // The order text given here must come back as the payment's customInfo, and the role id
        // from index 0 as its roleId.
        game.onPurchaseCallBack(0, "order-cb");
        // Price index 0 must give 648, which is both reported to native and paid through UC. Index
        // 6 gives 6 and index 9 gives 0.
        game.onPurchase(0, "");
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_PURCHASE, "648")));
        assertEquals(648f, uc.payment.amount, 0f);
        assertEquals("order-cb", uc.payment.customInfo);
        assertEquals("r7", uc.payment.roleId);
        game.onPurchase(6, "");
        assertEquals(6f, uc.payment.amount, 0f);
        game.onPurchase(9, "");
        assertEquals(0f, uc.payment.amount, 0f);
        // Once platform 0 is set, a purchase must neither start a UC payment nor send anything to
        // native.
        game.onGetPlatformID(0, "iap");
        uc.payment = null;
        ShadowNativeGame.calls.clear();
        game.onPurchase(1, "");
        assertNull(uc.payment);
        assertTrue(ShadowNativeGame.calls.isEmpty());
    }

    @Test
    public void iapResultGoesToNative() throws Exception
    {
        launch().onIapPayResult("ok");
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_Iap_Finish, "ok")));
    }

    @Test
    public void qqLoginFallsBackToWebAuthorizationAndReportsTheToken() throws Exception
    {
        SdkUserBaseActivity game = launch();
        // AuthHelper always reports that no Weibo client is installed, so the login must register
        // with APP_KEY from config.properties as the app id and then start the web authorization
        // with request code 0.
        game.onQQLogin();
        assertEquals(Long.parseLong(Util.getConfig().getProperty("APP_KEY")), AuthHelper.appId);
        assertEquals(0, shadowOf(game).getNextStartedActivityForResult().requestCode);
        WeiboToken token = new WeiboToken();
        token.accessToken = "at";
        token.expiresIn = 7200;
        token.openID = "oid";
        // A passed token must save its expiry as text and a ten-character authorization time, and
        // send the open id and the name to native. A failure must send QQ_LOGIN_FAILD.
        AuthHelper.listener.onAuthPassed("张三", token);
        assertEquals("7200", Util.getSharePersistent(game, "EXPIRES_IN"));
        assertEquals(10, Util.getSharePersistent(game, "AUTHORIZETIME").length());
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_RECE_QQ_OPENID, "oid")));
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_RECE_QQ_NAME, "张三")));
        AuthHelper.listener.onAuthFail(-1, "denied");
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_QQ_LOGIN_FAILD, "")));
    }

    @Test
    public void webAuthorizationResultSendsSavedOpenIdAndDecodedNick() throws Exception
    {
        SdkUserBaseActivity game = launch();
        Util.saveSharePersistent(game, "OPEN_ID", "oid");
        Util.saveSharePersistent(game, "NICK", "%E5%BC%A0%E4%B8%89");
        // With bAuth true, the activity must send the saved OPEN_ID and the saved NICK, which must
        // arrive decoded as the name asserted. bAuth false must report a failed login.
        game.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("bAuth", true));
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_RECE_QQ_OPENID, "oid")));
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_RECE_QQ_NAME, "张三")));
        game.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("bAuth", false));
        assertTrue(ShadowNativeGame.calls.contains(call(Constant.METHOD_ID_QQ_LOGIN_FAILD, "")));
    }

    @Test
    public void qqLogoutForgetsTokenAndTellsThePlayer() throws Exception
    {
        SdkUserBaseActivity game = launch();
        Util.saveSharePersistent(game, "OPEN_ID", "oid");
        game.onQQLogout();
        // Util gives "" for a key that is missing, so this checks that the saved open id was
        // removed.
        assertEquals("", Util.getSharePersistent(game, "OPEN_ID"));
        assertEquals(app.getString(R.string.QQ_Logout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinShareSendsImageToSceneOrToastsMissingFile() throws Exception
    {
        // Registers a package under WeChat's name so that the share has an app to go to.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] { new Signature("00") };
        shadowOf(app.getPackageManager()).installPackage(wechat);
        SdkUserBaseActivity game = launch();
        File image = new File(app.getFilesDir(), "shot.png");
        image.createNewFile();
        game.onWeixinShare(1, image.getPath());
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(image.getPath(), sent.getStringExtra("_wximageobject_imagePath"));
        // A path with no file must show the missing-file toast and start no activity.
        game.onWeixinShare(0, new File(app.getFilesDir(), "none.png").getPath());
        assertEquals(app.getString(R.string.send_img_file_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
