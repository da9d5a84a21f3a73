/*
 * Shares an image file that the game saved to WeChat through the WeChat open SDK. The constructor
 * creates the API for the game's app id and registers it once, and each sendWeixinMsg call reuses
 * that API. A path with no file on disk shows a toast and sends no request.
 */
package jallatro.com;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import zalvelix.game.uc.R;

/** Shares the game's screenshots to WeChat. */
public class WeixinShare
{
    private final Activity activity;
    private final IWXAPI api;

    public WeixinShare( Activity activity )
    {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, Constant.WEIXIN_APP_ID, false);
        api.registerApp(Constant.WEIXIN_APP_ID);
    }

    /**
     * Sends the image file that the game saved at strInfo. infoIndex is the scene: 0 a friend's
     * chat (WXSceneSession), 1 moments (WXSceneTimeline).
     */
    public void sendWeixinMsg( byte infoIndex, String strInfo )
    {
        // Checked first, so that a missing file ends in a toast instead of a request WeChat cannot
        // load.
        if (!new File(strInfo).exists()) {
            Toast.makeText(activity, R.string.send_img_file_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(strInfo);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current milliseconds make the transaction id differ between sends, for example "img"
        // followed by the millis; two sends in the same millisecond would share it.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(imgObj);
        // The byte widens to the int scene unchecked, so values other than 0 and 1 pass straight
        // through.
        req.scene = infoIndex;
        api.sendReq(req);
    }
}
