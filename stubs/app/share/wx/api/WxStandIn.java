/*
 * Stand-in for the WeChat app and WeChat's OAuth/userinfo server, which are not here.
 * WxShareManager hands it each request no WeChat app took; it answers the way WeChat does,
 * through WXEntryActivity.postResp on the main thread:
 *  - sign-in: a code for the stand-in account (openId, nickname; settable), which userInfo(code)
 *    turns into that account's profile, as sns/oauth2/access_token + sns/userinfo would;
 *  - share: done;
 *  - pay: unpaid (cancelled) unless a test's own call allowPay(true) allowed it; then it reports
 *    the order to the app's server (POST /pay/notify {"order_id": prepayId}) and answers paid.
 */
package app.share.wx.api;

import android.os.Handler;
import android.os.Looper;

import apache.rio.kluas_third.wx.bean.WXUserInfo;

import app.http.RetrofitClient;

import com.ralvania.note.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WxStandIn {
    public static String openId = "wx-standin";
    public static String nickname = "wx-standin";
    private static volatile boolean payAllowed;
    private static final Map<String, WXUserInfo> CODES = new ConcurrentHashMap<>();

    public static void allowPay(boolean allowed) {
        payAllowed = allowed;
    }

    static void answer(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = UUID.randomUUID().toString();
            resp.state = ((SendAuth.Req) req).state;
            WXUserInfo info = new WXUserInfo();
            info.openid = openId;
            info.nickname = nickname;
            info.headimgurl = "";
            CODES.put(resp.code, info);
            reply(req, resp);
        } else if (req instanceof SendMessageToWX.Req) {
            reply(req, new SendMessageToWX.Resp());
        } else if (req instanceof PayReq) {
            PayResp resp = new PayResp();
            resp.prepayId = ((PayReq) req).prepayId;
            if (!payAllowed) {
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                reply(req, resp);
                return;
            }
            new Thread(() -> {
                try {
                    notifyPaid(resp.prepayId);
                } catch (IOException e) {
                    resp.errCode = BaseResp.ErrCode.ERR_COMM;
                    resp.errStr = e.getMessage();
                }
                reply(req, resp);
            }).start();
        }
    }

    static WXUserInfo userInfo(String code) throws IOException {
        WXUserInfo info = code == null ? null : CODES.remove(code);
        if (info == null) {
            throw new IOException("invalid code");
        }
        return info;
    }

    private static void notifyPaid(String orderId) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"order_id\":\"" + orderId + "\"}");
        Request request = new Request.Builder().url(RetrofitClient.baseUrl() + "/pay/notify").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("pay notify: " + response.code());
            }
        }
    }

    private static void reply(BaseReq req, BaseResp resp) {
        resp.transaction = req.transaction;
        new Handler(Looper.getMainLooper()).post(() -> WXEntryActivity.postResp(resp));
    }
}
