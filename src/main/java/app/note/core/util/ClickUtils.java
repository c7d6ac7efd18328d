package app.note.core.util;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within MIN_INTERVAL ms after the last accepted one is fast.
 */
public class ClickUtils {
    public static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = -MIN_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < MIN_INTERVAL) return true;
        lastClickTime = now;
        return false;
    }
}
