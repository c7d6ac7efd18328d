/*
 * Generic reply wrapper whose code decides the outcome, while getData returns the payload typed by
 * T.
 */
package com.ralvania.note.http.base;

/**
 * Server envelope {"code":0,"msg":"ok","data":...}: code 0 is success, 401 unauthorized.
 */
public class BaseModel<T> {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNAUTHORIZED = 401;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /**
     * Any code other than 0 is a failure, and only 401 also counts as unauthorized; 500, for
     * example, makes both checks false.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isUnauthorized() {
        return code == CODE_UNAUTHORIZED;
    }

    @Override
    public String toString() {
        return "BaseModel{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
