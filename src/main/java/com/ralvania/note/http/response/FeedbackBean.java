/*
 * Plain code-and-message reply whose checks reuse BaseModel's constants, so both reply shapes read
 * codes alike.
 */
package com.ralvania.note.http.response;

import com.ralvania.note.http.base.BaseModel;

/**
 * Unwrapped reply {"code":0,"msg":"ok"} of feedback and account binding.
 */
public class FeedbackBean {
    private int code;
    private String msg;

    public boolean isSuccess() {
        return code == BaseModel.CODE_SUCCESS;
    }

    public boolean isUnauthorized() {
        return code == BaseModel.CODE_UNAUTHORIZED;
    }

    @Override
    public String toString() {
        // getSimpleName makes a LogoutBean print as LogoutBean rather than FeedbackBean.
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "'}";
    }
}
