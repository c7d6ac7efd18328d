/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (the SDK and the QQ app are not
 * here). Sign-in answers, a moment later on the main thread as QQ would, with a session for the
 * stand-in account (standInOpenId / standInNickname, settable); a share answers done.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    public static String standInOpenId = "qq-standin";
    public static String standInNickname = "qq-standin";

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * This always returns false and never calls the listener, whereas the SDK routes QQ's result
     * through here; sign-in answers come only from login's own post.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject session = new JSONObject();
                session.put("access_token", UUID.randomUUID().toString());
                session.put("expires_in", "7776000");
                session.put("openid", standInOpenId);
                listener.onComplete(session);
            } catch (JSONException e) {
                listener.onCancel();
            }
        });
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String token, String expiresIn) {
        // expiresIn is ignored, so the session never expires, unlike the SDK's.
        accessToken = token;
    }

    public void setOpenId(String id) {
        openId = id;
    }

    public String getOpenId() {
        return openId;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, accessToken, openId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
    }
}
