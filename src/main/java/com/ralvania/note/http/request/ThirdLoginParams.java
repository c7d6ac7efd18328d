package com.ralvania.note.http.request;

/**
 * Body of POST /api/v1/token/third; no caller fills it.
 */
public class ThirdLoginParams {
}
