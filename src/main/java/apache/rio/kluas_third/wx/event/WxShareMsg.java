package apache.rio.kluas_third.wx.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * EventBus event: WeChat's answer to a share request, posted by the wxapi entry activities.
 */
public class WxShareMsg {
    public BaseResp resp;

    public WxShareMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
