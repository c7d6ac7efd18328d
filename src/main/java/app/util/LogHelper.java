/*
 * Routes every logging call to android.util.Log at one of three levels. The log, debug,
 * debugDefaultTag, d and print forms all end in Log.d; info and i end in Log.i; error and e end in
 * Log.e.
 */
package app.util;

import android.util.Log;

/**
 * Static logging facade over android.util.Log. The one-argument forms use DEFAULT_TAG.
 */
public class LogHelper {
    public static final String DEFAULT_TAG = "LogHelper";

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void debugDefaultTag(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void d(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * There is no two-argument error; e(tag, msg) is the only tagged form at error level.
     */
    public static void error(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
