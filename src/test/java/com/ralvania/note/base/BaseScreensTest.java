/*
 * Each test builds its screen with Robolectric and runs the main looper before asserting, because
 * the foreground hook and list clicks take effect through posted work rather than inline. The
 * three tests share no state beyond the application object and its stored preferences.
 */
package com.ralvania.note.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.util.AppPrefs;

import com.ralvania.note.ui.login.LoginActivity;
import com.ralvania.note.ui.me.DisguiseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The application's foreground/background hooks, the base classes' hook order and their
 * permission step, through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void leavingTheAppArmsThePasswordAndComingBackClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The flags are driven by the application object's lifecycle hooks, so the test only means
        // something when Robolectric built RootApp as the application.
        assertTrue(app instanceof RootApp);
        // Both flags start set, so finding them false once the first screen is open proves the
        // foreground hook cleared them.
        AppPrefs.setShowPwdAndBackground(app, true);

        // setup() runs create, start and resume, so the app counts as in the foreground from here
        // on.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.isShowPwd(app));
        assertFalse(AppPrefs.isFromBackground(app));

        // Stopping the only screen leaves no started screen, which counts as leaving the app and
        // sets both flags.
        screen.pause().stop();
        assertTrue(AppPrefs.isShowPwd(app));
        assertTrue(AppPrefs.isFromBackground(app));

        // The restart path brings the same screen back, the return case a password check depends
        // on.
        screen.restart().start().resume();
        // The screen's own onResume still sees the flags; the foreground hook clears them after it.
        assertTrue(AppPrefs.isShowPwd(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.isShowPwd(app));
        assertFalse(AppPrefs.isFromBackground(app));
    }

    @Test
    public void hooksRunAfterBindingAndInTheOrderTheScreenNeeds() {
        // DisguiseActivity: bound views in initView, the grid's adapter made in loadAds, and its
        // click listener set in initListener on that adapter.
        DisguiseActivity activity = Robolectric.buildActivity(DisguiseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The title is set in initView, so seeing it shows the views were bound before the hooks
        // ran.
        assertEquals("隐身模式", activity.tvTitle.getText().toString());
        assertNotNull(activity.rvData.getAdapter());
        assertEquals(12, activity.rvData.getAdapter().getItemCount());

        // The click only changes selectedIndex if initListener attached to the adapter that
        // loadAds made, so this proves loadAds ran first.
        activity.rvData.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.selectedIndex);
    }

    @Test
    public void refusedPermissionGoesToOnPermissionsDenied() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertTrue(Arrays.asList(request.requestedPermissions)
                .contains(android.Manifest.permission.READ_PHONE_STATE));
        // The screen is not finishing yet, so finishing below can only come from the refusal.
        assertFalse(activity.isFinishing());

        // A new int array is all zeros and PERMISSION_GRANTED is zero, so only the first requested
        // permission is refused and the rest count as granted.
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        // LoginActivity closes when any required permission is refused.
        assertTrue(activity.isFinishing());
    }
}
