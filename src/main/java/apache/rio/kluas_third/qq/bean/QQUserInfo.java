/*
 * Gson maps each JSON key to the field of the same name, so snake_case names such as is_lost and
 * figureurl_qq_1 must match the answer's keys as written. Only nickname and figureurl_qq_1 have
 * getters; the other fields are read directly or filled through setters. toString writes the
 * public fields back as JSON.
 */
package apache.rio.kluas_third.qq.bean;

import com.google.gson.Gson;

/**
 * A QQ account's profile as QQ's get_user_info answers it.
 */
public class QQUserInfo {
    public String city;
    public String province;
    public String gender;
    public String nickname;
    /**
     * is_lost and ret are ints, so they read as 0 when their keys are absent; the String fields
     * stay null instead.
     */
    public int is_lost;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String level;
    public String msg;
    public String vip;
    public int ret;
    public String is_yellow_year_vip;
    public String yellow_vip_level;
    public String is_yellow_vip;

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIs_lost(int is_lost) {
        this.is_lost = is_lost;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public void setFigureurl_1(String figureurl_1) {
        this.figureurl_1 = figureurl_1;
    }

    public void setFigureurl_2(String figureurl_2) {
        this.figureurl_2 = figureurl_2;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setIs_yellow_year_vip(String is_yellow_year_vip) {
        this.is_yellow_year_vip = is_yellow_year_vip;
    }

    public void setYellow_vip_level(String yellow_vip_level) {
        this.yellow_vip_level = yellow_vip_level;
    }

    public void setIs_yellow_vip(String is_yellow_vip) {
        this.is_yellow_vip = is_yellow_vip;
    }

    /**
     * Gson omits null fields by default, so the output holds only the text fields that were set,
     * plus the two int fields, which are always written.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
