package com.ralvania.note.http.response;

/**
 * Customer-service contact (GET /api/v1/kefu).
 */
public class KeFuBean {
    private String qq;

    public String getQq() {
        return qq;
    }
}
