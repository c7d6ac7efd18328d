package app.share.wx.api;

import android.os.Handler;
import android.os.Looper;

import app.share.wx.WxListener;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Turns WeChat's answers into listener calls: a sign-in code becomes the account's user info
 * (fetched off the main thread), a share or payment becomes onResult, any failure onError (on the main
 * thread, where the listeners show it).
 */
public class WxAuthManager {
    private static final WxAuthManager INSTANCE = new WxAuthManager();

    public static WxAuthManager getInstance() {
        return INSTANCE;
    }

    public void handleResp(BaseResp resp, WxListener listener) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            listener.onError(new Exception(errorText(resp)));
            return;
        }
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            new Thread(() -> {
                try {
                    listener.onUserInfo(WxStandIn.userInfo(code));
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(() -> listener.onError(e));
                }
            }).start();
        } else if (resp instanceof PayResp) {
            listener.onResult("支付成功");
        } else if (resp instanceof SendMessageToWX.Resp) {
            listener.onResult("分享成功");
        }
    }

    private String errorText(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "已取消";
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return "已拒绝授权";
            default:
                return resp.errStr != null ? resp.errStr : "微信返回错误：" + resp.errCode;
        }
    }
}
