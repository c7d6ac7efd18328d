/*
 * Checks MainActivity's tab bar, its first-run guide overlay and its back handling under
 * Robolectric. start builds the activity to resumed and drains the main looper, and click drains
 * it after every tap, so each check sees settled views. What the activity records (guide steps
 * seen, launch count, unlock flag) is read back through AppPrefs. A StubServer is started per
 * test, and its address is put in server.url before any activity is built.
 */
package com.ralvania.note.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.stub.server.StubServer;
import app.util.AppPrefs;

import androidx.fragment.app.Fragment;

import com.ralvania.note.R;
import com.ralvania.note.ui.fragment.MeFragment;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One per test, stopped in tearDown.
     */
    StubServer server;
    Context app;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Drains the looper after setup so work posted during start is done before the checks.
     */
    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void tabsSwitchPagesAndMarkTheSelectedTab() {
        // Marks the notes guide as seen: the overlay is then hidden on tab 0 while the album guide
        // on tab 1 still shows.
        AppPrefs.setNoteShow(app, true);
        // The from_calculator extra makes the activity set the unlock flag that isJmxcYzm reads.
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("from_calculator", true));
        assertTrue(AppPrefs.isJmxcYzm(app));
        assertEquals(3, activity.tabIndicator.getChildCount());
        TextView notes = (TextView) activity.tabIndicator.getChildAt(0);
        TextView me = (TextView) activity.tabIndicator.getChildAt(2);
        assertEquals("密码本", notes.getText().toString());
        assertTrue(notes.isSelected());
        assertEquals(View.GONE, activity.rlGuideRoot.getVisibility());

        click(me);
        assertEquals(2, activity.tabViewPager.getCurrentItem());
        assertTrue(me.isSelected());
        assertFalse(notes.isSelected());
        // The selected tab's text turns #FFCC00 and the unselected one #818183.
        assertEquals(Color.parseColor("#FFCC00"), me.getCurrentTextColor());
        assertEquals(Color.parseColor("#818183"), notes.getCurrentTextColor());
        boolean meShown = false;
        // Only the fragment the pager shows has a true visible hint, so this finds whether
        // MeFragment is the current page.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            meShown |= fragment instanceof MeFragment && fragment.getUserVisibleHint();
        }
        assertTrue(meShown);

        click(activity.tabIndicator.getChildAt(1));
        assertEquals(1, activity.tabViewPager.getCurrentItem());
        // the album guide has not been seen yet
        assertEquals(View.VISIBLE, activity.rlGuideRoot.getVisibility());
    }

    @Test
    public void guideOverlayGoesAfterItsSteps() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // Without from_calculator the unlock flag stays false.
        assertFalse(AppPrefs.isJmxcYzm(app));
        assertEquals(View.VISIBLE, activity.rlGuideRoot.getVisibility());
        // Step one shows the first tab's guide images and hides the image used by step two.
        assertEquals(View.VISIBLE, activity.ivBiji1.getVisibility());
        assertEquals(View.VISIBLE, activity.ivMimi2.getVisibility());
        assertEquals(View.GONE, activity.ivMimi1.getVisibility());

        // Confirming step one records it and moves the pager to tab 1, which shows its own guide
        // image.
        click(activity.ivOk);
        assertTrue(AppPrefs.isNoteShow(app));
        assertEquals(1, activity.tabViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.rlGuideRoot.getVisibility());
        assertEquals(View.VISIBLE, activity.ivMimi1.getVisibility());
        assertEquals(View.GONE, activity.ivBiji1.getVisibility());

        // Step two records the second guide, returns to tab 0 and hides the overlay.
        click(activity.ivOk);
        assertTrue(AppPrefs.isMimiShow(app));
        assertEquals(0, activity.tabViewPager.getCurrentItem());
        assertEquals(View.GONE, activity.rlGuideRoot.getVisibility());

        // A new start reads both flags and shows no guide, even after moving to tab 1.
        MainActivity again = start(new Intent(app, MainActivity.class));
        assertEquals(View.GONE, again.rlGuideRoot.getVisibility());
        click(again.tabIndicator.getChildAt(1));
        assertEquals(View.GONE, again.rlGuideRoot.getVisibility());
    }

    @Test
    public void backExitsAtOnceOrAsksWhenAQuitAdvertIsCached() {
        MainActivity plain = start(new Intent(app, MainActivity.class));
        // With no quit advert saved, back finishes at once and raises LAUNCH_NUM from 0 to 1.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertEquals(1, AppPrefs.getPreference(app, "LAUNCH_NUM", 0));

        // Saving an advert under the key quit makes back ask instead; the saved row is still there
        // for the second start.
        new AdvertModel("quit", "Quit advert", 1, "app", "slot").save();
        MainActivity asking = start(new Intent(app, MainActivity.class));
        asking.onBackPressed();
        idle();
        assertFalse(asking.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_exit finishes the page, and the count goes on to 2, so it counts exits across both
        // activities.
        click(dialog.findViewById(R.id.tv_exit));
        assertTrue(asking.isFinishing());
        assertEquals(2, AppPrefs.getPreference(app, "LAUNCH_NUM", 0));
    }
}
