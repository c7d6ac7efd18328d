/*
 * Drives the app once under Robolectric with no assertions. Each wait goes through run, which
 * advances the virtual main looper and sleeps so real threads can progress. Each screen is
 * reported by print's recursive walk over visible TextViews, and screenshot then draws the home
 * view into a PNG. The stub server lives for the whole method.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvania.note.AdLunchActivity;
import com.ralvania.note.R;

import app.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start command: Robolectric plays the Android host. It starts the stub server, points the app
 * at it, starts RootApp (the manifest's application) and the launcher, runs the main looper until
 * the launcher has moved on, then starts the activity it asked for, prints what the screen shows and
 * writes target/start-screen.png. Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // Set before any activity is built, so code started below can read the stub's address.
        System.setProperty("server.url", server.url());
        System.out.println("stub server: " + server.url());
        try {
            Activity launcher = Robolectric.buildActivity(AdLunchActivity.class).setup().get();
            // Waits for whichever comes first, the privacy dialog or a started activity; if
            // neither appears, the second wait also fails and the launcher screen is printed
            // instead.
            run(() -> ShadowDialog.getLatestDialog() != null || shadowOf(launcher).peekNextStartedActivity() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("AdLunchActivity, privacy dialog", dialog.getWindow().getDecorView());
                System.out.println("(the user taps 同意并继续)");
                // Clicking tv_ok is the user's accept tap.
                dialog.findViewById(R.id.tv_ok).performClick();
            }
            run(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            // getNextStartedActivity removes the intent from the shadow's queue, unlike the peek
            // calls used while waiting.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next == null) {
                print("the launcher did not move on", launcher.getWindow().getDecorView());
                return;
            }
            // Granted before the next activity is built, so permission checks made during its
            // setup succeed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE);
            // The target class comes from the intent's component; asSubclass throws if it is not
            // an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the launcher's intent keeps its extras for the new activity.
            Activity home = Robolectric.buildActivity(cls, next).setup().get();
            // A supplier that is never true makes run take all 100 passes: 10 s of looper time and
            // about 5 s of real sleep.
            run(() -> false);
            View screen = home.getWindow().getDecorView();
            print(cls.getSimpleName(), screen);
            screenshot(screen, new File("target/start-screen.png"));
        } finally {
            // Reached on the early return and on any exception too, so the server never outlives
            // the method.
            server.stop();
        }
    }

    /** Runs the main looper (and lets HTTP answers arrive) until done or 5 s have passed. */
    static void run(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each pass, so one already met returns without advancing
        // the looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor moves only the looper's virtual clock; the real sleep gives worker threads,
            // such as HTTP calls, time to post their results.
            Thread.sleep(50);
        }
    }

    static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        printTexts(root);
    }

    static void printTexts(View view) {
        // Views that are not shown or have no on-screen area are skipped together with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void screenshot(View view, File file) throws Exception {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates the target directory when absent; an existing one is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
