/*
 * Checks the icon-disguise screen with the VipTestSupport helpers, where localUser sets whether
 * the user is VIP. disguiseScreen builds DisguiseActivity and checks that its list has 12 icons.
 * Tapping an icon sends a non-VIP user towards VipActivity; for a VIP user it switches which
 * launcher alias is enabled. Results are read back from the package manager's component states and
 * the is_disguise preference.
 */
package com.ralvania.note.vip;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import app.util.AppPrefs;

import com.ralvania.note.R;
import com.ralvania.note.ui.me.DisguiseActivity;
import com.ralvania.note.ui.vip.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisguiseTest extends VipTestSupport {

    static DisguiseActivity disguiseScreen() {
        DisguiseActivity screen = Robolectric.buildActivity(DisguiseActivity.class).setup().get();
        idle();
        assertEquals(12, screen.rvData.getAdapter().getItemCount());
        return screen;
    }

    static void tapIcon(DisguiseActivity screen, int index) {
        click(screen.rvData.findViewHolderForAdapterPosition(index).itemView);
    }

    /**
     * Components are named by the package name plus a suffix such as .Disguise3.
     */
    int state(String component) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, app.getPackageName() + component));
    }

    @Test
    public void aNonVipUserGetsTheVipDialog() {
        localUser(false);
        DisguiseActivity screen = disguiseScreen();
        tapIcon(screen, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_ok));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        // The VIP page gets out_side_pay set to 9527, while Disguise1 stays off and is_disguise
        // stays 0.
        assertEquals(9527, next.getExtras().get("out_side_pay"));
        assertNotEquals(COMPONENT_ENABLED_STATE_ENABLED, state(".Disguise1"));
        assertEquals(0, AppPrefs.getPreference(app, "is_disguise", 0));
    }

    @Test
    public void aVipUserSwitchesTheAliasAndResetsIt() {
        localUser(true);
        DisguiseActivity screen = disguiseScreen();
        // Index 2 maps to alias .Disguise3 and is_disguise 3, one higher than the index.
        tapIcon(screen, 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state(".Disguise3"));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state(".AdLunchActivity"));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state(".Disguise1"));
        assertEquals(3, AppPrefs.getPreference(app, "is_disguise", 0));

        // Tapping the current icon again only toasts, so the latest dialog stays the same, while
        // another icon opens a new dialog.
        Dialog switchDialog = ShadowDialog.getLatestDialog();
        tapIcon(screen, 2);
        assertEquals("已处于当前选择图标状态，请选择其他图标", ShadowToast.getTextOfLatestToast());
        assertEquals(switchDialog, ShadowDialog.getLatestDialog());
        tapIcon(screen, 3);
        assertNotEquals(switchDialog, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        // tvDefault re-enables the splash entry, disables the alias and resets is_disguise to 0.
        click(screen.tvDefault);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state(".AdLunchActivity"));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state(".Disguise3"));
        assertEquals(0, AppPrefs.getPreference(app, "is_disguise", 0));
    }
}
