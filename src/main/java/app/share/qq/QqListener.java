package app.share.qq;

import apache.rio.kluas_third.qq.bean.QQUserInfo;

/**
 * Result of a QQ sign-in or share. The Tencent activities report through onLoginSuccess and
 * onSuccess; screens override onUserInfo and onResult, which these forward to.
 */
public abstract class QqListener {

    public void onLoginSuccess(QQUserInfo info, String openId) {
        onUserInfo(info, openId);
    }

    public void onSuccess(String result) {
        onResult(result);
    }

    public void onUserInfo(QQUserInfo info, String openId) {
    }

    public void onResult(String result) {
    }

    public abstract void onError(Exception e);
}
