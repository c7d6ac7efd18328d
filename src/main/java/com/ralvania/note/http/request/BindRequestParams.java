package com.ralvania.note.http.request;

/**
 * Body of POST /api/v1/user/mobile; no caller fills it.
 */
public class BindRequestParams {
}
