/*
 * Adds a password lock window for VIP users who turned the password option on. onResume creates
 * and shows a fresh window whenever the password preference and VIP status are both true, then
 * asks any held window to show itself if needed. onPause hides the window and onDestroy resets it.
 * While the window is shown, back presses go to BackHelper instead of leaving the activity.
 */
package com.ralvania.note.base;

import apache.rio.kluas_base.base.App;

import app.lib.common.helper.BackHelper;
import app.util.AppPrefs;
import app.util.LogHelper;

import app.secret.ui.PasswordWindow;

public abstract class BasePwdActivity extends RootNoPermissionActivity {
    public PasswordWindow.PasswordWindowController passwordGuard;

    public boolean isPasswordVisible() {
        if(passwordGuard != null)return passwordGuard.isShown();
        return false;
    }

    @Override
    public void onBackPressed() {
        if(isPasswordVisible()){
            BackHelper.handleBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(passwordGuard!=null)passwordGuard.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(passwordGuard!=null){
            LogHelper.log("xxxxx","onPause, base hidePassword");
            passwordGuard.hidePassword();
        }
    }

    /**
     * Ad loading does nothing at this level; subclasses such as AdRootActivity fill it in.
     */
    @Override
    public void loadAds() {

    }

    @Override
    public void onResume() {
        super.onResume();
        boolean pwd = AppPrefs.isShowPwd(App.appContext);
        boolean pwdFirst = AppPrefs.isShowPwd(App.appContext);

        boolean isVip = AppPrefs.isVip();

        if(pwd&&pwdFirst&&isVip){
            LogHelper.log("xxxxx",",BasePwdActivity init pwa view");
            passwordGuard = PasswordWindow.create(this);
            passwordGuard.show();
        }
        if(passwordGuard!=null) passwordGuard.showPasswordIfNeeded();
    }
}
