/*
 * Gson fills the three public fields from the answer's keys openid, nickname and headimgurl, and
 * toString writes them back as JSON, leaving out any that are null.
 */
package apache.rio.kluas_third.wx.bean;

import com.google.gson.Gson;

/**
 * A WeChat account's profile as WeChat's sns/userinfo answers it.
 */
public class WXUserInfo {
    public String openid;
    public String nickname;
    public String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
