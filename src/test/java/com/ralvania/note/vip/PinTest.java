/*
 * Tests the PIN lock and the PIN setting screen. guardedScreen stores PIN 1234 for a VIP user,
 * then sends a DisguiseActivity to the background and back. That return is what brings up the
 * PasswordWindow, found by its tag in the content view. type, from VipTestSupport, keys digits
 * into a keypad view. pinScreen builds RefreshPwdActivity either to set a first PIN, or, with the
 * extra true, to change it after the old one is entered.
 */
package com.ralvania.note.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.secret.ui.PasswordWindow;
import app.util.AppPrefs;

import com.ralvania.note.R;
import com.ralvania.note.ui.me.DisguiseActivity;
import com.ralvania.note.ui.me.RefreshPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PinTest extends VipTestSupport {

    /** A VIP screen that the user leaves for the background and comes back to. */
    DisguiseActivity guardedScreen() {
        localUser(true);
        AppPrefs.setJmxcMm(app, "1234");
        ActivityController<DisguiseActivity> controller = Robolectric.buildActivity(DisguiseActivity.class).setup();
        // No lock on first start; only the return from the background shows it.
        assertFalse(controller.get().isPasswordVisible());
        controller.pause().stop();
        controller.restart().start().resume();
        idle();
        assertTrue(controller.get().isPasswordVisible());
        return controller.get();
    }

    @Test
    public void pinWindowRefusesAWrongPinAndOpensOnTheRightOne() {
        // show_pwd_notify false skips the forgot-PIN hint, so the right PIN unlocks at once.
        AppPrefs.putPreference(app, "show_pwd_notify", false);
        DisguiseActivity screen = guardedScreen();
        View content = screen.findViewById(android.R.id.content);
        View window = content.findViewWithTag(PasswordWindow.TAG_VIEW);
        TextView tip = window.findViewById(R.id.tv_password_tip);
        assertEquals(app.getString(R.string.secret_password_tip), tip.getText().toString());

        // A wrong PIN keeps the window and switches the tip to the error text.
        type(window, "1111");
        assertTrue(screen.isPasswordVisible());
        assertEquals(app.getString(R.string.secret_error_input), tip.getText().toString());

        type(window, "1234");
        assertFalse(screen.isPasswordVisible());
        // Unlocking removes the window view and sets the unlock flag.
        assertNull(content.findViewWithTag(PasswordWindow.TAG_VIEW));
        assertTrue(AppPrefs.isJmxcYzm(app));
    }

    @Test
    public void firstUnlockShowsTheForgotHintAndThreeMissesOfferSupport() {
        DisguiseActivity screen = guardedScreen();
        View window = screen.findViewById(android.R.id.content).findViewWithTag(PasswordWindow.TAG_VIEW);
        // Two misses show nothing; the third opens a support dialog.
        type(window, "1111");
        type(window, "2222");
        assertNull(ShadowDialog.getLatestDialog());
        type(window, "3333");
        Dialog support = ShadowDialog.getLatestDialog();
        assertTrue(support.isShowing());
        support.dismiss();

        // With show_pwd_notify unset, the right PIN first shows a hint dialog. The lock stays
        // until btn_ok, which also stores show_pwd_notify false.
        type(window, "1234");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertTrue(screen.isPasswordVisible());
        click(hint.findViewById(R.id.btn_ok));
        assertFalse(screen.isPasswordVisible());
        assertEquals(false, AppPrefs.getPreference(app, "show_pwd_notify", true));
    }

    static RefreshPwdActivity pinScreen(boolean change) {
        return Robolectric.buildActivity(RefreshPwdActivity.class, new Intent().putExtra(
                RefreshPwdActivity.EXTRA_KEY_SHOW_PASSWORD_FIRST, change)).setup().get();
    }

    @Test
    public void pinIsSetThenChangedOnlyAfterTheOldPin() {
        RefreshPwdActivity set = pinScreen(false);
        // Setting asks twice: a second entry matching the first stores the PIN and finishes the
        // page.
        type(set.keyboard, "2580");
        assertEquals(set.getString(R.string.secret_confirm_password_tip), set.tvTitle.getText().toString());
        type(set.keyboard, "2580");
        assertEquals("2580", AppPrefs.getJmxcMm(set));
        assertTrue(set.isFinishing());

        RefreshPwdActivity change = pinScreen(true);
        // The change reuses the 2580 stored above, and the old PIN must match before a new one is
        // asked for.
        type(change.keyboard, "1111");
        assertEquals("旧密码错误，请重新输入", change.tvTitle.getText().toString());
        type(change.keyboard, "2580");
        assertEquals(change.getString(R.string.secret_new_password_tip), change.tvTitle.getText().toString());
        // A new PIN equal to the old one is refused.
        type(change.keyboard, "2580");
        assertEquals("新旧密码相同，请重新输入", change.tvTitle.getText().toString());
        type(change.keyboard, "1357");
        // A confirmation that differs leaves 2580 stored, and the next entry is again taken as the
        // confirmation of 1357.
        type(change.keyboard, "1350");
        assertEquals("确认新密码错误，请重新输入", change.tvTitle.getText().toString());
        assertEquals("2580", AppPrefs.getJmxcMm(change));
        type(change.keyboard, "1357");
        assertEquals("1357", AppPrefs.getJmxcMm(change));
        assertTrue(change.isFinishing());
    }

    @Test
    public void threeWrongOldPinsOfferSupport() {
        // Stored directly, since this test has no setting step.
        AppPrefs.setJmxcMm(app, "2580");
        RefreshPwdActivity change = pinScreen(true);
        type(change.keyboard, "1111");
        type(change.keyboard, "1112");
        assertNull(ShadowDialog.getLatestDialog());
        // The third wrong old PIN opens the support dialog while the page stays open.
        type(change.keyboard, "1113");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(change.isFinishing());
    }
}
