/*
 * Gson reads each key by its field name, so the order JSON must use packageValue as the key for
 * that value. Every field, timestamp included, is kept as text and passed on unchanged through the
 * getters; toString writes them back as JSON.
 */
package apache.rio.kluas_third.wx.bean;

import com.google.gson.Gson;

/**
 * A WeChat Pay order from POST /api/v1/order: the fields of the PayReq handed to WeChat.
 */
public class WxPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
