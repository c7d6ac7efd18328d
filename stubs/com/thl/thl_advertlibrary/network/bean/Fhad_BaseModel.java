// Stand-in for com.thl.thl_advertlibrary.network.bean.Fhad_BaseModel of the private ad library: the ad
// server's answer envelope.
package com.thl.thl_advertlibrary.network.bean;

public class Fhad_BaseModel<T> {
    public int code;
    public String msg;
    public T data;

    public Fhad_BaseModel(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
