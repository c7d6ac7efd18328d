/*
 * Gson fills and writes the fields directly by their names, so the getters and setters play no
 * part in the JSON. The keys are uid, mobile, nickname, avatar, token, isVip, vipExpireDate and
 * vipExpireText.
 */
package apache.rio.kluas_base.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The signed-in account as the server sends it and as AppPrefs stores it (toString() JSON).
 */
public class LoginBean {
    /**
     * Every String field of the bean. A text field added later but left out here will be missing
     * from toString() when unset, instead of being written as "null".
     */
    private static final String[] TEXT_FIELDS = {"mobile", "nickname", "avatar", "token", "vipExpireDate", "vipExpireText"};

    /**
     * uid and isVip read as 0 and false when the JSON lacks them, and Gson always writes them.
     */
    private int uid;
    private String mobile;
    private String nickname;
    private String avatar;
    private String token;
    private boolean isVip;
    private String vipExpireDate;
    private String vipExpireText;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    public String getVipExpireText() {
        return vipExpireText;
    }

    public void setVipExpireText(String vipExpireText) {
        this.vipExpireText = vipExpireText;
    }

    /**
     * JSON that Gson reads back; an unset text field is written as the text "null", which the
     * callers compare with.
     */
    @Override
    public String toString() {
        JsonObject json = new Gson().toJsonTree(this).getAsJsonObject();
        for (String name : TEXT_FIELDS) {
            // Gson leaves null fields out by default, so json.has is false exactly for the text
            // fields that are null.
            if (!json.has(name)) json.addProperty(name, "null");
        }
        return json.toString();
    }
}
