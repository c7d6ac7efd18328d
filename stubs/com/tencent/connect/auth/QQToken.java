/*
 * Stand-in for the QQ open SDK's com.tencent.connect.auth.QQToken (the SDK is not served): the
 * signed-in session's app id, access token and openid.
 */
package com.tencent.connect.auth;

public class QQToken {
    public String appId;
    public String accessToken;
    public String openId;

    public QQToken(String appId, String accessToken, String openId) {
        this.appId = appId;
        this.accessToken = accessToken;
        this.openId = openId;
    }
}
