/*
 * Loads one express banner ad into adContainer for activities, unless the user is VIP. loadAds
 * calls refreshBanner, which looks up the banner config under a fixed title and passes it to
 * loadBannerAd. loadBannerAd builds the SDK client, requests one ad, and binds click, impression,
 * render, dislike and download listeners before rendering it. The ad view is added to the
 * container only when rendering succeeds, and a load or render failure collapses the container.
 * expressAd holds the current ad and is destroyed when a newer one arrives and in onDestroy.
 * adContainer must be set before refreshBanner runs, since every path in it touches the container.
 */
package com.ralvania.note.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.util.AppPrefs;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.config.BannerSizeConfig;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.util.List;

public abstract class AdRootActivity extends BasePwdActivity {
    public static final String TAG = AdRootActivity.class.getSimpleName();
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;
    public FrameLayout adContainer;

    //计时对象
    public long adLoadTime = 0;
    /**
     * Set on the first onDownloadActive callback so the progress message is logged once; nothing
     * in this class resets it, so later downloads on the same screen log nothing.
     */
    public boolean mHasShowDownloadActive = false;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setupContent();
    }

    @Override
    public void loadAds() {
        refreshBanner();
    }

    /**
     * VIP users see no banner; subclasses may override this to hide ads under other conditions.
     */
    public boolean shouldHideAds() {
        return AppPrefs.isVip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is null if no load ever succeeded, for example for VIP users or when no banner
        // config matched.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public void refreshBanner() {
        // The VIP check comes first so VIP users trigger no config lookup and no ad request.
        if (shouldHideAds()) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        // The config is found by type "banner" plus the fixed banner_2 title; a null model means
        // no slot is configured, so the container collapses without a request.
        String title = BannerSizeConfig.banner_2_name;
        AdvertModel model = AdvertUtils.searchFirstAdvertByTitle(
                "banner",title);
        if (model == null) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        loadBannerAd(model);
    }

    private void loadBannerAd(AdvertModel model) {
        Log.d("xxxxx","banner,title: "+model.getAdvert_title());
        // advert_param_0 feeds the SDK init and advert_param_1 below becomes the slot code id, so
        // both must be filled in the config.
        adNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        TTAdConfigManager.init(activity, model.getAdvert_param_0()).requestPermissionIfNecessary(activity);

        removeAdViews();
        // One ad is requested at the banner_2 express size; the 600x150 image size is a 4:1 ratio.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(BannerSizeConfig.banner_2_wide, BannerSizeConfig.banner_2_height)
                .setImageAcceptedSize(600, 150)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("xxxxx","load error : " + code + ", " + message);
                hideAdContainer();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d("xxxxx","load ok,size  : " + (ads == null ? 0 : ads.size()));
                if (ads == null || ads.size() == 0) {
                    hideAdContainer();
                    return;
                }
                adContainer.setVisibility(View.VISIBLE);
                // The previous ad is destroyed before the field is overwritten, so repeated
                // refreshBanner calls do not keep old ads alive.
                if (expressAd != null) expressAd.destroy();
                expressAd = ads.get(0);
                // Listeners are attached before render() so the render result reaches
                // onRenderSuccess or onRenderFail.
                bindExpressAd(expressAd,model);

                // Stamped just before render so the render callbacks can log elapsed time; a stamp
                // of 1000 ms and success at 1350 ms logs 350.
                adLoadTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    private void removeAdViews() {
        adContainer.removeAllViews();
    }

    private void hideAdContainer() {
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
    }

    private void bindExpressAd(TTNativeExpressAd ad, AdvertModel model) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("xxxxx","banner_150,广告被点击");
                // Clicks and impressions are forwarded to AdvertUtils with the same config model
                // that was used to request the ad.
                AdvertUtils.clickAdvert(activity, model);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("xxxxx","banner_150,广告展示");
                AdvertUtils.showAdvertRecord(activity, model);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long time = System.currentTimeMillis() - adLoadTime;
                Log.d("xxxxx","banner_150,render fail:" + (time));
                Log.d("xxxxx",msg + " code:" + code);
                hideAdContainer();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                long time = System.currentTimeMillis() - adLoadTime;
                Log.d("xxxxx","banner_150,render suc:" + (time));
                Log.d("xxxxx","banner_150,渲染成功");
                // Emptied first so the rendered view is the only child, even if an earlier render
                // left one behind.
                removeAdViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }
        });
        setDislikeCallback(ad, false);
        // only download-type ads get a download listener
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("xxxxx","banner_150,点击开始下载");
                // Here, starting a download is also reported as a click through AdvertUtils.
                AdvertUtils.clickAdvert(activity, model);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d("xxxxx","banner_150,下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("xxxxx","banner_150,下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("xxxxx","banner_150,下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("xxxxx","banner_150,点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("xxxxx","banner_150,安装完成，点击图片打开");
            }
        });
    }

    //设置不喜欢相关逻辑
    private void setDislikeCallback(TTNativeExpressAd ad, boolean isExpress) {
        // Only onSelected changes the UI; cancel and refuse just log and leave the banner visible.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.d("xxxxx","点击 " + value);
                hideAdContainer();
            }

            @Override
            public void onCancel() {
                Log.d("xxxxx","点击取消 ");
            }

            @Override
            public void onRefuse() {
                Log.d("xxxxx","点击拒绝 ");
            }
        });
    }

    public abstract void setupContent();
}
