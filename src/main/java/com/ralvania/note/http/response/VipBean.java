/*
 * Product record exposed through getters only. price and oriPrice are kept as strings, so any
 * arithmetic on them needs parsing first.
 */
package com.ralvania.note.http.response;

/**
 * One VIP product: type is its length in months.
 */
public class VipBean {
    private int id;
    /**
     * Length in months, e.g. 12 for a one-year product.
     */
    private int type;
    private String title;
    private String price;
    private String oriPrice;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    @Override
    public String toString() {
        return "VipBean{id=" + id + ", type=" + type + ", title='" + title + "', price='" + price + "', oriPrice='" + oriPrice + "'}";
    }
}
