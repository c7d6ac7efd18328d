package com.ralvania.note.http.response;

/**
 * Unwrapped reply {"code":0,"msg":"ok"} of feedback and account binding.
 */
public class FeedbackBean {
    private int code;
    private String msg;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isUnauthorized() {
        return code == 401;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "'}";
    }
}
