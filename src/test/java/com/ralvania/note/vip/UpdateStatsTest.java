/*
 * Drives MainActivity and DownloadActivity under Robolectric against the per-test stub server to
 * check three flows. The first is the update menu leading through a confirm dialog to
 * DownloadActivity, then to an install intent for the package it cached. The second is a download
 * the server answers with 404, which leaves the failure text on screen and starts nothing. The
 * third is a VIP start posting exactly one stats record that decrypts to the signed-in user's
 * fields. Each test depends on VipTestSupport having started the server and set the server.url
 * property before any activity is built.
 */
package com.ralvania.note.vip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import apache.rio.kluas_update.ui.DownloadActivity;
import app.stub.server.StubServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvania.note.R;
import com.ralvania.note.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UpdateStatsTest extends VipTestSupport {

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets posted
     * startup work run before a test clicks anything.
     */
    MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("from_calculator", true)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void aNewerVersionOnTheServerIsDownloadedAndGoesToTheInstaller() throws Exception {
        // A non-VIP local user, so the only VIP start in this class is in the stats test.
        localUser(false);
        MainActivity activity = home();
        // Selects the third tab so that R.id.menu_update is on screen for the next click.
        click(activity.tabIndicator.getChildAt(2));
        click(activity.findViewById(R.id.menu_update));
        // The update check goes to the stub server, whose /api/v1/update reply prefixes appUrl
        // with the server's own URL.
        await(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        // Built from server.url(), so the free port picked when starting on port 0 does not
        // matter.
        assertEquals(server.url() + "/download/note-3.19.0301.apk", next.getStringExtra("AppUrl"));
        assertEquals("3.19.0301", next.getStringExtra("Version"));

        // Building DownloadActivity from the captured intent starts the download; await then polls
        // until it has started the installer.
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next).setup().get();
        await(() -> shadowOf(download).peekNextStartedActivity() != null);
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("com.ralvania.note.fileprovider", uri.getAuthority());
        // Compared byte for byte with the resource the stub server served, so the cached
        // update_<version>.apk must hold the whole package.
        try (InputStream apk = StubServer.class.getResourceAsStream("download/note-3.19.0301.apk")) {
            assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(new File(download.getCacheDir(), "update_3.19.0301.apk").toPath()));
        }
    }

    @Test
    public void aPackageTheServerDoesNotHaveSaysTheDownloadFailed() throws Exception {
        // No update check comes first: the intent is built by hand with a path that has no
        // resource beside StubServer, so its download handler answers 404.
        DownloadActivity missing = Robolectric.buildActivity(DownloadActivity.class, new Intent()
                .putExtra("Version", "3.20").putExtra("AppUrl", server.url() + "/download/gone.apk")).setup().get();
        TextView status = missing.findViewById(R.id.tv_status);
        await(() -> missing.getString(R.string.download_failed).equals(status.getText().toString()));
        // peek rather than get, since nothing may have been started.
        assertNull(shadowOf(missing).peekNextStartedActivity());
    }

    @Test
    public void aVipStartSendsTheDailyStatsEncryptedWithTheKey() throws Exception {
        localUser(true);
        home();
        // The server keeps each posted stringEntity in logs(), so exactly one stats post must
        // follow this single start.
        await(() -> server.logs().size() == 1);
        // Decrypts the Base64 stringEntity with AES in ECB mode and PKCS5 padding, using the key
        // string given on the next line.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_SECRET_KEY_".getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(server.logs().get(0), Base64.DEFAULT));
        JsonObject stats = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        // uid 7 is the one localUser saved.
        assertEquals("7", stats.get("uid").getAsString());
        assertEquals("xiaomi", stats.get("appCode").getAsString());
        assertEquals("1", stats.get("launchNum").getAsString());
        assertTrue(stats.has("deviceId"));
    }
}
