package apache.rio.kluas_third.wx.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * EventBus event: WeChat's answer to a login request, posted by the wxapi entry activities.
 */
public class WxLoginMsg {
    public BaseResp resp;

    public WxLoginMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
