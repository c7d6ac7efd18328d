// Stand-in for com.thl.thl_advertlibrary.config.TTAdConfigManager of the private ad library (Pangle set-up).
// Its ad native has no advert to give: every load answers with the SDK's "no ad" error.
package com.thl.thl_advertlibrary.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class TTAdConfigManager {
    public static final int NO_AD = 20001;

    public static TTAdConfigManager init(Context context, String appId) {
        return new TTAdConfigManager();
    }

    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(NO_AD, "no ad"));
            }

            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                main.post(() -> listener.onError(NO_AD, "no ad"));
            }
        };
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
