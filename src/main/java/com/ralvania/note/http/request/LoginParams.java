package com.ralvania.note.http.request;

/**
 * Body of POST /api/v1/skip (and /api/v1/token): the device that signs in.
 */
public class LoginParams {
    private int device_type;
    private String device_id;

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String toString() {
        return "LoginParams{device_type=" + device_type + ", device_id='" + device_id + "'}";
    }
}
