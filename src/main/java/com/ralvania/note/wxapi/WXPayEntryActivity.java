package com.ralvania.note.wxapi;

/**
 * WeChat Pay answers here; handled like the other answers (WxPayMsg).
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
