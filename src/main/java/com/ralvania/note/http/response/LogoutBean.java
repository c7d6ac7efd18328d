package com.ralvania.note.http.response;

/**
 * Unwrapped reply {"code":0,"msg":"ok"} of logout and account deletion.
 */
public class LogoutBean extends FeedbackBean {
}
