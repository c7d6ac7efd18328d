package com.ralvania.note.http.request;

/**
 * Body of POST /api/v1/order: pay type ("wexin" or "alipay") and the product id.
 */
public class PayParams {
    private String type;
    private int product_id;

    public PayParams(String type, int product_id) {
        this.type = type;
        this.product_id = product_id;
    }
}
