package com.ralvania.note.http.response;

/**
 * Reply data of GET /api/v1/token/status; no caller reads it.
 */
public class TokenBean {
}
