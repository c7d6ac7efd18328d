/*
 * Receives the intents the WeChat SDK delivers, both at creation and when a running instance gets
 * a new one. The SDK parses each intent and calls back onReq or onResp, and the page then
 * finishes. Answers are routed by type to EventBus through the static postResp, which needs no
 * activity instance.
 */
package com.ralvania.note.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import apache.rio.kluas_third.wx.event.WxLoginMsg;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.kluas_third.wx.event.WxShareMsg;

import app.share.wx.api.WxShareManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this page with its answer to a request; the answer is posted on EventBus as
 * WxLoginMsg, WxShareMsg or WxPayMsg and the page closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the first.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // When handleIntent returns false, the page finishes here; onReq and onResp are the only
        // other places that finish it.
        if (!WxShareManager.createApi(this).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        postResp(resp);
        finish();
    }

    public static void postResp(BaseResp resp) {
        // Any type other than these three is dropped without posting.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                EventBus.getDefault().post(new WxLoginMsg(resp));
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                EventBus.getDefault().post(new WxShareMsg(resp));
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                EventBus.getDefault().post(new WxPayMsg(resp));
                break;
        }
    }
}
