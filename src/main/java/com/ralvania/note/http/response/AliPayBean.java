package com.ralvania.note.http.response;

/**
 * Alipay order (POST /api/v1/order, type "alipay"): the order string handed to Alipay.
 */
public class AliPayBean {
    private String link;

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "AliPayBean{link='" + link + "'}";
    }
}
