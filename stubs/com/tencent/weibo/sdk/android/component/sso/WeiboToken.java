// Stand-in for the Tencent Weibo (QQ) Android SDK, which no registry serves.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken
{
    public String accessToken;
    public long expiresIn;
    public String openID;
}
