package com.ralvania.note.http.request;

/**
 * Body of POST /api/v1/user/third: the WeChat ("wx") or QQ ("qq") account to bind.
 */
public class BindParams {
    private String type;
    private String openid;
    private String nickname;
    private String avatar;

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
