// Stand-in for UltimateBar (com.github.Zackratos:UltimateBar, a JitPack library, not served):
// the status/navigation bar builder chain the fragments call, applied with the framework's own
// window flags.
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {
    public static final Companion Companion = new Companion();

    private final Activity activity;
    private boolean statusDark;
    private Drawable statusDrawable;
    private boolean applyNavigation;
    private boolean navigationDark;
    private Drawable navigationDrawable;

    private UltimateBar(Activity activity) {
        this.activity = activity;
    }

    public static class Companion {
        public UltimateBar with(Activity activity) {
            return new UltimateBar(activity);
        }
    }

    public UltimateBar statusDark(boolean dark) {
        statusDark = dark;
        return this;
    }

    public UltimateBar statusDrawable2(Drawable drawable) {
        statusDrawable = drawable;
        return this;
    }

    public UltimateBar applyNavigation(boolean apply) {
        applyNavigation = apply;
        return this;
    }

    public UltimateBar navigationDark(boolean dark) {
        navigationDark = dark;
        return this;
    }

    public UltimateBar navigationDrawable2(Drawable drawable) {
        navigationDrawable = drawable;
        return this;
    }

    public UltimateBar create() {
        return this;
    }

    /** Lays the content out behind the bars and colours them (transparent without a drawable). */
    public void immersionBar() {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusDark) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.setStatusBarColor(colorOf(statusDrawable));
        if (applyNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if (navigationDark) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.setNavigationBarColor(colorOf(navigationDrawable));
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Only a ColorDrawable's colour is used, and any other drawable leaves the bar transparent,
     * whereas the library paints the drawable itself behind the bar.
     */
    private static int colorOf(Drawable drawable) {
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.TRANSPARENT;
    }
}
