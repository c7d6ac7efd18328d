package app.share.wx;

import apache.rio.kluas_third.wx.bean.WXUserInfo;

/**
 * Result of a WeChat sign-in (onUserInfo), share or payment (onResult).
 */
public abstract class WxListener {

    public void onUserInfo(WXUserInfo info) {
    }

    public void onResult(String result) {
    }

    public abstract void onError(Exception e);
}
