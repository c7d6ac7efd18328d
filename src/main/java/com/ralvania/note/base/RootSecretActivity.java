/*
 * Base activity for screens guarded by a password window. initData runs the subclass's
 * prepareData, then creates and shows the window when "is_disguise" is 0 and the user is VIP.
 * onResume creates or re-shows the window from the stored show-password flag and VIP status,
 * onPause asks it to show unless hidden, and onDestroy resets it. Back presses defer to the window
 * while it is shown. Otherwise VIP users exit directly and others go through exitApp.
 */
package com.ralvania.note.base;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.base.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.secret.ui.PasswordWindow;
import app.note.module.ui.dialog.ExitDialog;
import app.util.AppPrefs;
import app.util.LogHelper;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class RootSecretActivity extends BaseActivity {

    public static final String TAG = RootSecretActivity.class.getSimpleName();
    public Unbinder unbinder;
    public ExitDialog mExitDialog;
    public PasswordWindow.PasswordWindowController pwdView;
    public long lastPressTime = 0;

    public abstract void prepareData();

    @Override
    public void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        prepareData();
        // The preference is cast to int, with 0 as the default when unset.
        int disguiseMode = (int) AppPrefs.getPreference(App.context, "is_disguise", 0);
        boolean isVip = AppPrefs.isVip();
        LogHelper.i(TAG,"initData ,disguiseMode = " + disguiseMode );
        LogHelper.i(TAG, ",main isVip " + isVip);
        if (disguiseMode == 0 && isVip) {
            LogHelper.i(TAG, "initData ,main init pwd view");
            pwdView = PasswordWindow.create(this);
            pwdView.show();
        }
        LogHelper.i(TAG, ",main initData ，disguiseMode " + disguiseMode);
    }

    @Override
    public void unbindViews() {
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        if (isPwdViewShowing()) {
            super.onBackPressed();
        } else {
            if (isVip()) {
                exitDirectly();
            } else {
                exitApp();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pwdView != null) {
            pwdView.reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (pwdView != null) {
            pwdView.showPasswordUnlessHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both values come from isShowPwd, so the branch below depends only on that flag and on
        // VIP status.
        final boolean backgroundSate = AppPrefs.isShowPwd(App.context);
        final boolean isPwdShow = AppPrefs.isShowPwd(App.context);
        final boolean isVip = AppPrefs.isVip();
        LogHelper.i(TAG,",main backgroundSate " + backgroundSate);
        LogHelper.i(TAG,",main isPwdShow " + isPwdShow);
        LogHelper.i(TAG, ",main isVip " + isVip);
        if (backgroundSate && isPwdShow && isVip) {
            LogHelper.i(TAG, "onResume ,main init pwd view");
            // The window is created here only if initData did not already create it, for example
            // when disguise mode was on.
            if (pwdView == null) {
                pwdView = PasswordWindow.create(this);
                pwdView.show();
            }
            pwdView.showPasswordIfNeeded();
        } else {
            if (pwdView != null) {
                pwdView.showPasswordUnlessHidden();
            }
        }

    }

    /**
     * Builds the exit dialog only when a "quit" advert exists. Subclasses must call this before a
     * back press, or exitApp just finishes the activity.
     */
    public void initExitDialog() {
        AdvertModel advert = AdvertUtils.searchFirstAdvertByLocation("quit");
        if (advert != null) {
            mExitDialog = new ExitDialog(activity);
        }
    }

    public boolean isPwdViewShowing() {
        if (pwdView != null) {
            return pwdView.isShown();
        }
        return false;
    }

    public boolean isVip() {
        return AppPrefs.isVip();
    }

    /**
     * Finishes at once when there is no dialog. Otherwise it shows the dialog, and only if it is
     * not already showing.
     */
    public void exitApp() {
        if (mExitDialog == null) {
            activity.finish();
        } else {
            if (!mExitDialog.isShowing()) {
                mExitDialog.show();
            }
        }
    }
}
