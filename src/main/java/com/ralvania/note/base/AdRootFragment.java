/*
 * Fragment version of the banner loader: refreshBanner takes the banner title from the caller and
 * requests the banner_1 express size with a 600x300 image, a 2:1 ratio. VIP status, a missing
 * config, a load error, an empty result, a render failure or a dislike choice each collapse
 * adContainer, and the ad view is added only in onRenderSuccess. expressAd holds the current ad
 * and is destroyed when a newer one loads and in onDestroy. adContainer must be assigned before
 * refreshBanner is called.
 */
package com.ralvania.note.base;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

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

public abstract class AdRootFragment extends RootFragment {
    public static final String TAG = AdRootFragment.class.getSimpleName();
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;
    public FrameLayout adContainer;

    //计时对象
    public long adLoadTime = 0;
    /**
     * Latches on the first onDownloadActive so the progress message is logged once per fragment
     * instance.
     */
    public boolean mHasShowDownloadActive = false;

    public boolean shouldHideAds() {
        return AppPrefs.isVip();
    }

    public abstract void setupView(View v);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no ad ever loaded, for example for a VIP user, an unknown banner name or a
        // failed request.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * bannerName picks the config entry, so each screen can show a different configured banner; an
     * unknown name hides the container and makes no request.
     */
    public void refreshBanner(String bannerName) {
        if (shouldHideAds()) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        AdvertModel model = AdvertUtils.searchFirstAdvertByTitle(
                "banner",bannerName);
        if (model == null) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        loadBannerAd(model);
    }

    private void loadBannerAd(AdvertModel model) {
        Log.d("xxxxx","banner,title: "+model.getAdvert_title());
        // The SDK is initialised from advert_param_0 twice, once to build the client and once to
        // ask for permissions; advert_param_1 becomes the slot code id.
        adNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        TTAdConfigManager.init(activity, model.getAdvert_param_0()).requestPermissionIfNecessary(activity);

        removeAdViews();
        // Requests a single ad at the banner_1 express size, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(BannerSizeConfig.banner_1_wide, BannerSizeConfig.banner_1_height)
                .setImageAcceptedSize(600, 300)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("xxxxx","banner_300,load error : " + code + ", " + message);
                hideAdContainer();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d("xxxxx","banner_300,load ok,size  : " + (ads == null ? 0 : ads.size()));
                // A null or empty list is treated like a load error and collapses the container.
                if (ads == null || ads.size() == 0) {
                    hideAdContainer();
                    return;
                }
                adContainer.setVisibility(View.VISIBLE);
                // The old ad is destroyed before it is replaced, so repeated refreshes release it.
                if (expressAd != null) expressAd.destroy();
                expressAd = ads.get(0);
                // Listeners go on before render() so the render outcome reaches the callbacks set
                // in bindExpressAd.
                bindExpressAd(expressAd,model);

                // Timestamp for the render-time log: a stamp at 2000 ms with failure at 2600 ms
                // logs 600.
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
                Log.d("xxxxx","banner_300,广告被点击");
                // The host is cast to AppCompatActivity here, so the fragment must sit in an
                // AppCompatActivity for clicks to be reported.
                AdvertUtils.clickAdvert((AppCompatActivity)activity, model);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("xxxxx","banner_300,广告展示");
                AdvertUtils.showAdvertRecord(activity, model);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long time = System.currentTimeMillis() - adLoadTime;
                Log.d("xxxxx","banner_300,render fail:" + (time));
                Log.d("xxxxx",msg + " code:" + code);
                hideAdContainer();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                long time = System.currentTimeMillis() - adLoadTime;
                Log.d("xxxxx","banner_300,render suc:" + (time));
                Log.d("xxxxx","渲染成功");
                // Cleared first so the newly rendered view is the container's only child.
                removeAdViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }
        });
        // A chosen dislike reason collapses the banner; cancelling leaves it shown.
        setDislikeCallback(ad, false);
        // only download-type ads get a download listener
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Unlike the activity variant, onIdle here only logs and reports no click.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("xxxxx","banner_300,点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d("xxxxx","banner_300,下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("xxxxx","banner_300,下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("xxxxx","banner_300,下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("xxxxx","banner_300,点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("xxxxx","banner_300,安装完成，点击图片打开");
            }
        });
    }

    //设置不喜欢相关逻辑
    private void setDislikeCallback(TTNativeExpressAd ad, boolean isExpress) {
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
}
