package com.ralvania.note.http.response;

import java.util.List;

/**
 * Reply data of GET /api/v1/products.
 */
public class VipProductsBean {
    private List<VipBean> list;

    public List<VipBean> getList() {
        return list;
    }
}
