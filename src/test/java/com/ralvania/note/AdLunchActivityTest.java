/*
 * Checks AdLunchActivity under Robolectric against a stub server, with the advert library's static
 * adverts and error fields set per test to choose the advert answer. Tests write preferences
 * through put, start the activity with start, advance the main looper with idleUntil or idleFor
 * and read the launched activity through nextStarted; the calculator tests find keys by label with
 * press and click.
 */
package com.ralvania.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apache.rio.kluas_base.bean.LoginBean;

import app.stub.server.StubServer;
import app.util.AppPrefs;

import com.ralvania.note.ui.home.MainActivity;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdLunchActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown, one per test.
     */
    StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // Published before any activity starts, so code the test launches can read the stub's
        // address.
        System.setProperty("server.url", server.url());
        // Every test begins with no advert and no advert error unless it sets its own.
        Fhad_HttpMethodUtils.adverts = Collections.emptyList();
        Fhad_HttpMethodUtils.error = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset again afterwards so a value one test set does not outlive it.
        Fhad_HttpMethodUtils.error = null;
        Fhad_HttpMethodUtils.adverts = Collections.emptyList();
    }

    static void idleUntil(BooleanSupplier done) {
        // At most 200 passes of 50 ms looper time plus 10 ms real sleep: up to 10 s of virtual
        // time and about 2 s of wall time, stopping early once done is true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void idleFor(long millis) {
        // Moves only the virtual clock by the exact amount, with no real sleep, so the timing
        // checks see a precise elapsed time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void put(String key, Object value) {
        AppPrefs.putPreference(RuntimeEnvironment.getApplication(), key, value);
    }

    AdLunchActivity start() {
        // A new instance on each call; preferences written by an earlier start in the same test
        // stay.
        return Robolectric.buildActivity(AdLunchActivity.class).setup().get();
    }

    static Intent nextStarted(AdLunchActivity activity) {
        // Consumes the intent, so a second call for the same activity returns null unless another
        // was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartSavesTheDeviceAccountFromTheServer() {
        start();
        // The token reads as the text "null" until the server's account is saved, so the wait ends
        // when it changes.
        idleUntil(() -> !"null".equals(AppPrefs.getUser().getToken()));
        LoginBean user = AppPrefs.getUser();
        assertNotEquals("null", user.getToken());
        assertTrue(user.getUid() != 0);
        // The saved account counts as a placeholder and not as VIP.
        assertTrue(AppPrefs.isPlaceholderUser());
        assertFalse(AppPrefs.isVip());

        // the next start keeps the saved account: the server knows its token
        start();
        // Runs all 200 passes so any request the second start makes has time to finish before the
        // account is compared.
        idleUntil(() -> false);
        assertEquals(user.getUid(), AppPrefs.getUser().getUid());
        assertEquals(user.getToken(), AppPrefs.getUser().getToken());
    }

    @Test
    public void privacyDialogShowsOnceThenTheSplashGoesOn() {
        AdLunchActivity first = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a fresh install the dialog is up and nothing has been launched yet.
        assertTrue(dialog.isShowing());
        assertNull(nextStarted(first));

        dialog.findViewById(R.id.tv_ok).performClick();
        // Accepting closes the dialog and lets the splash finish into MainActivity.
        idleUntil(() -> first.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());

        start();
        // getShownDialogs keeps every dialog shown in this test, so a size of 1 means the second
        // start showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withNoAdvertTheSplashOpensMain() {
        // Marks the privacy policy as handled so the splash goes straight on.
        put("show_policy", false);
        AdLunchActivity activity = start();
        idleUntil(() -> activity.isFinishing());
        Intent intent = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("from_calculator", false));
        // With no advert the splash leaves from_calculator false and never shows the skip button.
        assertEquals(View.GONE, activity.skipButton.getVisibility());
    }

    @Test
    public void anAdvertShowsForFiveSecondsAndCountsLaunches() {
        put("show_policy", false);
        Fhad_HttpMethodUtils.adverts = Collections.singletonList(new AdvertModel("open", "Advert A", 1, "app", "slot"));
        AdLunchActivity activity = start();
        // After 1.5 s of looper time the launch was counted once, the advert's text is in the
        // container and the skip label is a countdown ending in s.
        idleFor(1500);
        assertEquals(1, AppPrefs.getPreference(activity, "ADV_LAUNCH_NUM", 0));
        assertEquals("Advert A", ((TextView) activity.adContainer.getChildAt(0)).getText().toString());
        assertTrue(activity.skipButton.getText().toString().endsWith("s"));
        assertFalse(activity.isFinishing());

        // The rest of the advert's time runs out and the splash opens MainActivity by itself.
        idleUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // the next start reads the count: no policy check, and the count goes on
        AdLunchActivity second = start();
        // launchNum is read on start, so it holds the 1 saved by the first run; a second later the
        // saved count is 2.
        assertEquals(1, second.launchNum);
        idleFor(1000);
        assertEquals(2, AppPrefs.getPreference(second, "ADV_LAUNCH_NUM", 0));
        // Skipping ends the advert early and finishes the splash.
        second.skipButton.performClick();
        idleUntil(() -> second.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void anAdvertThatEndsWhileAwayOpensMainOnReturn() {
        put("show_policy", false);
        Fhad_HttpMethodUtils.adverts = Collections.singletonList(new AdvertModel("open", "Advert A", 1, "app", "slot"));
        // The controller lets the test drive pause, stop and restart by hand.
        ActivityController<AdLunchActivity> controller = Robolectric.buildActivity(AdLunchActivity.class).setup();
        idleFor(1000);
        controller.pause().stop();
        // Six seconds pass while stopped, longer than the advert, yet nothing is launched in the
        // background.
        idleFor(6000);
        assertNull(nextStarted(controller.get()));

        // Coming back to the foreground lets the ended advert open MainActivity.
        controller.restart().start().resume();
        idleUntil(() -> controller.get().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }

    @Test
    public void anAdServerErrorStillOpensMain() {
        put("show_policy", false);
        // The advert request fails, and the splash must still reach MainActivity.
        Fhad_HttpMethodUtils.error = new IOException("no network");
        AdLunchActivity activity = start();
        idleUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    static void press(ViewGroup keys, String... labels) {
        for (String label : labels) {
            boolean found = click(keys, label);
            // The label is the failure message, so the missing key is named.
            assertTrue(label, found);
        }
    }

    static boolean click(View view, String label) {
        return click(view, label, false);
    }

    /**
     * Depth-first search for the first TextView whose text equals the label exactly. A match
     * returns what performClick or performLongClick reports, so a match with no listener gives
     * false and the search goes on among later siblings.
     */
    static boolean click(View view, String label, boolean longPress) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return longPress ? view.performLongClick() : view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label, longPress)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void calculatorTakesPointsAndADeletedMinusWithoutCrashing() {
        // As in the next test, this setting shows the calculator instead of the splash.
        put("is_disguise", 3);
        AdLunchActivity activity = start();
        ViewGroup keys = activity.setCalculator;
        TextView display = activity.etInput;
        // The second point is ignored: 1.5 + 2 gives 3.5.
        press(keys, "1", ".", ".", "5", "+", "2", "=");
        assertEquals("3.5", display.getText().toString());
        // A leading point reads as 0.5, and a lone point as the second operand still leaves 0.5.
        press(keys, "C", ".", "5", "+", ".", "=");
        assertEquals("0.5", display.getText().toString());
        // 5 - 8 gives -3; after backspace, an operator, equals and percent the display is empty
        // and nothing has crashed.
        press(keys, "C", "5", "-", "8", "=", "⌫", "+", "=", "%");
        assertEquals("", display.getText().toString());
    }

    @Test
    public void calculatorComputesAndThePinWithPercentOpensHome() {
        put("is_disguise", 3);
        // Stores 2468 as the pin that the percent key is checked against below.
        AppPrefs.setJmxcMm(RuntimeEnvironment.getApplication(), "2468");
        AdLunchActivity activity = start();
        assertEquals(View.VISIBLE, activity.itCalculator.getVisibility());
        assertEquals(View.GONE, activity.splashView.getVisibility());
        ViewGroup keys = activity.setCalculator;

        // 12 + 3 = 15, and later keys continue from that result.
        press(keys, "1", "2", "+", "3", "=");
        assertEquals("15", activity.etInput.getText().toString());
        // 15 × 2 + 1 = 31, then 31 ÷ 4 = 7.75.
        press(keys, "×", "2", "+", "1", "=");
        assertEquals("31", activity.etInput.getText().toString());
        press(keys, "÷", "4", "=");
        assertEquals("7.75", activity.etInput.getText().toString());
        // An operator with no second operand leaves the value unchanged.
        press(keys, "-", "=");
        assertEquals("7.75", activity.etInput.getText().toString());
        // After +, two backspaces end at 7.7.
        press(keys, "+", "⌫", "⌫");
        assertEquals("7.7", activity.etInput.getText().toString());
        // Percent divides the entry by 100: 50 becomes 0.5.
        press(keys, "C", "5", "0", "%");
        assertEquals("0.5", activity.etInput.getText().toString());
        // In a sum, percent acts on its own operand only: 200 + 0.5 = 200.5, not 200 plus half of
        // 200.
        press(keys, "C", "2", "0", "0", "+", "5", "0", "%", "=");
        assertEquals("200.5", activity.etInput.getText().toString());

        // No key is labelled ?, so click finds nothing.
        assertFalse(click(keys, "?"));
        // A long press on + shows a toast ending in the stored pin and leaves the display alone.
        assertTrue(click(keys, "+", true));
        assertEquals("您的相册密码是：2468", ShadowToast.getTextOfLatestToast());
        assertEquals("200.5", activity.etInput.getText().toString());

        // A number other than the pin before percent is just divided by 100 and opens nothing.
        press(keys, "C", "1", "3", "5", "7", "%");
        assertEquals("13.57", activity.etInput.getText().toString());
        assertNull(nextStarted(activity));

        // Entering the pin before percent opens MainActivity with from_calculator true and
        // finishes the calculator.
        press(keys, "C", "2", "4", "6", "8", "%");
        Intent intent = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("from_calculator", false));
        assertTrue(activity.isFinishing());
    }
}
