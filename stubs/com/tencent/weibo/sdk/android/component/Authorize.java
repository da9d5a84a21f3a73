// Stand-in for the Tencent Weibo (QQ) Android SDK, which no registry serves.
// The web authorization page is a sign-in service, not rebuilt: a plain Activity. The real page
// saves OPEN_ID and NICK through Util and returns RESULT_OK with the boolean extra "bAuth".
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;

public class Authorize extends Activity
{
}
