/*
 * Handles the splash ad SDK's load callbacks for a RootBootActivity. An error, a timeout, a null
 * ad or a user skip each end the splash at once through skipOverImmediately. A loaded ad's view
 * replaces whatever is in the activity's adContainer. Its interaction listener reports shows and
 * clicks through AdvertUtils with the stored advertModel. When the ad's time runs out, the handler
 * clears the activity's adShowing flag and leaves it to skipIfReady whether to move on.
 */
package app.splash;

import android.view.View;

import androidx.annotation.MainThread;

import app.util.LogHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ralvania.note.base.RootBootActivity;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

public class SplashAdHandler implements TTAdNative.SplashAdListener {
    public final RootBootActivity activity;
    public final AdvertModel advertModel;

    public SplashAdHandler(RootBootActivity activity, AdvertModel advertModel) {
        this.activity = activity;
        this.advertModel = advertModel;
    }

    @Override
    @MainThread
    public void onError(int code, String message) {
        LogHelper.log(RootBootActivity.getTag(), "onError,message : " + message);
        activity.skipOverImmediately();
    }

    @Override
    @MainThread
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        LogHelper.log(RootBootActivity.getTag(), "onSplashAdLoad,ad : " + ttSplashAd);
        // A null ad is handled the same way as onError and ends the splash at once.
        if (null == ttSplashAd) {
            activity.skipOverImmediately();
            return;
        }

        View splashView = ttSplashAd.getSplashView();
        // Clearing the container first leaves the ad view as its only child.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(splashView);

        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogHelper.log(RootBootActivity.getTag(), "onAdClicked() ");
                AdvertUtils.clickAdvert(activity, advertModel);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogHelper.log(RootBootActivity.getTag(), "onAdShow() ");
                AdvertUtils.showAdvertRecord(activity, advertModel);
            }

            @Override
            public void onAdSkip() {
                LogHelper.log(RootBootActivity.getTag(), "onAdSkip ! ");
                activity.skipOverImmediately();
            }

            @Override
            public void onAdTimeOver() {
                LogHelper.log(RootBootActivity.getTag(), "onAdTimeOver() ");
                // The flag is cleared before skipIfReady runs, so that call sees the ad as
                // finished; unlike onAdSkip, a time-out does not force an immediate exit.
                activity.adShowing = false;
                activity.skipIfReady();
            }
        });

    }

    @Override
    @MainThread
    public void onTimeout() {
        LogHelper.log(RootBootActivity.getTag(), "onTimeout ! ");
        activity.skipOverImmediately();
    }
}
