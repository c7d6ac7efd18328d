/*
 * Abstract splash screen that decides whether to show a launch advert and then hands over to the
 * subclass's skip(). updateAdvert uses the cached "open" advert when the stored version name
 * matches the running version. Otherwise it fetches adverts from the server, replaces the LitePal
 * table and then calls showAdvert. showAdvert picks a path by advert type, and the flags
 * adShowing, paused and skipHeld, together with skipDelay, decide when skip() is posted on
 * adContainer. Subclasses must assign adContainer and skipButton before any of these methods run.
 */
package com.ralvania.note.base;

import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import apache.rio.kluas_base.base.BaseBootActivity;

import app.splash.SplashAdHandler;
import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.LogHelper;
import app.util2.AppInfo;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.network.bean.Fhad_BaseModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.Fhad_TimeCount;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.litepal.LitePal;

public abstract class RootBootActivity extends BaseBootActivity {

    public static final String TAG = RootBootActivity.class.getSimpleName();
    public static final int DEFAULT_DELAY = 800;
    /**
     * Delay in milliseconds before skip() runs. Every advert path and every immediate skip sets it
     * to 0.
     */
    public int skipDelay = 300;
    public View splashView;
    public RelativeLayout adContainer;
    public Button skipButton;
    public boolean adShowing;
    public boolean paused;
    public boolean skipHeld;
    public TTAdNative ttAdNative;
    public Fhad_TimeCount countDownTimer;
    /**
     * Never changed here. A successful fetch stores launchNum + 1 under "ADV_LAUNCH_NUM", so 0
     * stores 1.
     */
    public int launchNum = 0;
    public boolean autoSkip = true;
    public boolean forceUpdate = false;

    /**
     * Goes through skipOverImmediately, so a user tap skips even while an advert countdown runs or
     * a skip is held by a pause.
     */
    private void onSkipClicked() {
        adShowing = false;
        skipDelay = 0;
        skipOverImmediately();
    }

    private void showAdChuanshanjia(AdvertModel model) {
        LogHelper.i(TAG, "showAdChuanshanjia,model : " + model.toString());
        // Posted so the container has been laid out. If it still measures 0, the size falls back
        // to the full screen width by the screen height less 80 dp.
        adContainer.post(() -> {

            int height = adContainer.getHeight();
            int width = adContainer.getWidth();
            if (width == 0 || height == 0) {
                Point point = getScreenSize();
                height = point.y-DialogUtils.dpToPxApp(80.0F);
                width = point.x;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(model.getAdvert_param_1())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .build();
            // Loads with a 5000 ms timeout and passes this activity and the model to
            // SplashAdHandler.
            ttAdNative.loadSplashAd(adSlot, new SplashAdHandler(this, model), 5000);
        });
    }

    /**
     * Type 6 skips straight away, which also clears the adShowing flag that showAdvert set just
     * before.
     */
    private void showAdGDT(AdvertModel model) {
        skipOverImmediately();
    }

    /**
     * Counts down seconds * 1000 ms in 1-second ticks. The skip button shows whole seconds left,
     * so 4,999 ms left displays "4s".
     */
    private void startTick(int seconds) {
        countDownTimer = new Fhad_TimeCount(seconds * 1000, 1000, new Fhad_TimeCount.TimeOutCallback() {
            @Override
            public void onFinish() {
                adShowing = false;
                skipIfReady();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished / 1000);
                skipButton.setText(String.valueOf(seconds) + "s");
            }
        });
        countDownTimer.start();
    }

    private void stopTick() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // onFinish is called by hand after cancel, so adShowing is cleared and skipIfReady
            // runs even when the countdown is stopped early.
            countDownTimer.onFinish();
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * On a network error the cached advert, if any, is still shown. On a response the LitePal
     * advert table is replaced and showAdvert reads the new data.
     */
    private void requestAdvert() {
        Fhad_HttpMethodUtils.updateAdvert(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogHelper.e(getTag(), "updateAdvert,onError : " + e.getMessage());
                showAdvert();
            }

            @Override
            public void onResponse(String response, int id) {
                LogHelper.i(getTag(), "updateAdvert,onResponse : " + response);

                Fhad_BaseModel<List<AdvertModel>> result = new Gson().fromJson(response,
                        new TypeToken<Fhad_BaseModel<List<AdvertModel>>>() {}.getType());
                // An empty or unparsed list hides the skip button. Otherwise the launch count is
                // stored and the onAdShown hook runs.
                if (result == null || result.getData() == null || result.getData().size() <= 0) {
                    skipButton.setVisibility(View.GONE);
                } else {
                    AppPrefs.putPreference(RootBootActivity.this, "ADV_LAUNCH_NUM", launchNum + 1);
                    onAdShown();
                }
                //update db
                LitePal.deleteAll(AdvertModel.class);
                if (result != null && result.getData() != null) {
                    LitePal.saveAll(result.getData());
                }
                showAdvert();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTick();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only after a real pause, and re-posts a skip that skipIfReady held back while
        // paused.
        if (paused) {
            paused = false;
            if (skipHeld) skipIfReady();
        }
        AppPrefs.setShowPwdAndBackground(this, false);
        MobclickAgent.onResume(this);
    }

    public Point getScreenSize() {
        Point outSize = new Point();
        // getRealSize includes system bar areas, unlike the usable window size.
        getWindowManager().getDefaultDisplay().getRealSize(outSize);
        LogHelper.i("screen size ,x = " + outSize.x + ",y = " + outSize.y);
        return outSize;
    }

    public void bindSkipButton() {
        skipButton.setOnClickListener((view) -> onSkipClicked());
    }

    /**
     * Clears both gates and the delay, then posts skip() with no checks, so this path always ends
     * the splash.
     */
    public void skipOverImmediately() {
        LogHelper.i(TAG, "skipOverImmediately ");
        paused = false;
        adShowing = false;
        skipDelay = 0;
        scheduleSkip();
    }

    /**
     * Uses the cache only when the stored "version_name" is non-empty, equals the running version
     * and an "open" advert exists. For example, after an app update the versions differ and a
     * fresh request is made.
     */
    public void updateAdvert() {
        boolean isVip = AppPrefs.isVip();
        String versionName = (String) AppPrefs.getPreference(this, "version_name", "");
        LogHelper.i(TAG, "updateAdvert,version : " + versionName + " ; isVip = " + isVip);
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("open");
        LogHelper.i(TAG, "updateAdvert,model : " + model);
        if (!versionName.isEmpty()
                && versionName.equalsIgnoreCase(AppInfo.getVersionName()) && model != null) {
            showAdvert();
        } else {
            requestAdvert();
        }
    }

    public void showAdvert() {
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("open");
        LogHelper.i(TAG, "showAdvert,model : " + model);
        if (model != null) {
            skipDelay = 0;
            onAdShown();
            // Type 6 skips, type 9 loads a splash advert through the TT SDK with the skip button
            // hidden, and any other type is drawn in adContainer with a 5-second countdown and
            // click handling.
            if (model.getAdvert_type() == 6) {
                adShowing = true;
                showAdGDT(model);
            } else if (model.getAdvert_type() == 9) {
                skipButton.setVisibility(View.GONE);
                adShowing = true;
                ttAdNative = TTAdConfigManager.init(this, model.getAdvert_param_0()).createAdNative(this);
                TTAdConfigManager.init(this, model.getAdvert_param_0())
                        .requestPermissionIfNecessary(this);
                showAdChuanshanjia(model);
            } else {
                AdvertUtils.showAdvert(this, model, adContainer);
                startTick(5);
                adShowing = true;
                adContainer.setOnClickListener((view) -> AdvertUtils.clickAdvert(this, model));
            }

        } else {
            // With no advert the skip is posted at once and the skip button is hidden.
            skipOverImmediately();
            skipButton.setVisibility(View.GONE);
        }
    }

    public void skipIfReady() {
        // skip() is posted only when no advert is showing and the screen is not paused; a skip
        // held back by a pause is posted again on resume.
        skipHeld = paused;
        if (!adShowing && !paused) {
            adContainer.postDelayed(() -> skip(), skipDelay);
        }
    }

    /**
     * Posts skip() without checking adShowing or paused; skipIfReady is the gated version.
     */
    public void scheduleSkip() {
        adContainer.postDelayed(() -> skip(), skipDelay);
    }

    /**
     * Empty hook for subclasses. It runs from showAdvert and from a successful fetch that returned
     * adverts.
     */
    public void onAdShown() {

    }

    public abstract void skip();

    public abstract void loadLayout();
}
