/*
 * Application subclass whose init sets up multidex, the LitePal database, app info, picker
 * constants, Umeng analytics and the advert library, in that order. It also records foreground and
 * background moves through AppPrefs.setShowPwdAndBackground: true when the app goes to the
 * background, false when it comes back.
 */
package com.ralvania.note.base;

import android.app.Activity;

import androidx.multidex.MultiDex;

import apache.rio.kluas_base.base.App;

import app.util.AppPrefs;
import app.util2.AppInfo;
import app.note.module.config.picker.PickerConstants;

import com.ralvania.note.R;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class RootApp extends App {

    @Override
    public void init() {
        MultiDex.install(this);
        LitePal.initialize(this);
        AppInfo.init(context);
        AppInfo.init(context);
        PickerConstants.init(this);
        // Umeng logging is turned off, and a session continues if the app returns within 40
        // seconds.
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setSessionContinueMillis(40000);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        AdvertConfig.appId = "YOUR_ADVERT_APP_ID";
        AdvertConfig.GENERAL_HOST_BUSS = "http://api.example:8080";
        AdvertConfig.appName = this.getResources().getString(R.string.app_name);
        // VIP status is read only once here, at start-up, and passed to the advert library.
        AdvertConfig.initAdvert(this, "snote", AppPrefs.isVip());
        AdvertConfig.setFilterActivity(RootSecretActivity.class);
    }

    @Override
    public void onAppForeground(Activity activity) {
        super.onAppForeground(activity);
        AppPrefs.setShowPwdAndBackground(this,false);
    }

    @Override
    public void onAppBackground(Activity activity) {
        super.onAppBackground(activity);
        AppPrefs.setShowPwdAndBackground(this,true);
    }
}
