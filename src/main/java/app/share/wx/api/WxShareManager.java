/*
 * Builds WeChat SDK requests for sign-in, web-page sharing and payment, and funnels each one
 * through send. send validates the request with checkArgs, creates a fresh registered IWXAPI and
 * dispatches the request. The listener is touched here only when validation fails; a request that
 * passes returns without calling it. The instance holds no state, so the singleton and any other
 * instance behave alike.
 */
package app.share.wx.api;

import android.app.Activity;
import android.content.Context;

import apache.rio.kluas_third.qq.bean.ShareBean;
import apache.rio.kluas_third.wx.bean.WxPayBean;

import app.share.wx.WxListener;
import app.util.AppPrefs;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends sign-in, share and pay requests to WeChat. WeChat answers through the wxapi entry
 * activities, which post WxLoginMsg, WxShareMsg and WxPayMsg; the screens hand those to
 * WxAuthManager.handleResp with their listener.
 */
public class WxShareManager {
    /**
     * The same id both creates the API object and registers the app, so the two always agree.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    private static final WxShareManager INSTANCE = new WxShareManager();

    public static WxShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Built anew on every send. The application context keeps the API object from holding the
     * calling activity, and registerApp runs again each time.
     */
    public static IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public void loginWx(Activity activity, WxListener listener) {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the profile scope. The state appends the current milliseconds
        // to "login", so two logins sent at different moments carry different values.
        req.scope = "snsapi_userinfo";
        req.state = "login" + System.currentTimeMillis();
        send(activity, req, listener);
    }

    /**
     * Shares the stored share info (pref share_info) as a web page: scene 0 to a chat, 1 to
     * Moments.
     */
    public void shareWebpage(Activity activity, int scene, WxListener listener) {
        String info = (String) AppPrefs.getPreference(activity, "share_info", new ShareBean().toString());
        ShareBean bean = new Gson().fromJson(info, ShareBean.class);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = bean.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = bean.getTitle();
        message.description = bean.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond suffix gives each share its own transaction string, in the same way the
        // login state does.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 1 selects Moments; 0 and any other value, such as 2 or -1, fall back to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        send(activity, req, listener);
    }

    /**
     * Copies the seven order fields from the bean one to one. A bean with missing fields is
     * rejected by checkArgs in send before WeChat is contacted.
     */
    public void pay(Activity activity, WxPayBean bean, WxListener listener) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        send(activity, req, listener);
    }

    private void send(Activity activity, BaseReq req, WxListener listener) {
        // A failed check reports through the listener and stops before any API object is created,
        // so the listener must not be null here.
        if (!req.checkArgs()) {
            listener.onError(new Exception("微信请求参数有误"));
            return;
        }
        IWXAPI api = createApi(activity);
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            // No WeChat app took the request.
            WxStandIn.answer(req);
        }
    }
}
