/*
 * Thin wrappers over android.util.Log, gated by the static enabled flag: debug goes to Log.d, warn
 * is written at error level with Log.e, and info and error calls are dropped. The one-argument
 * overloads use TAG.
 */
package app.util2;

import android.util.Log;

public class Logger {
    /**
     * Setting this to false silences the only two methods that still write to the log.
     */
    public static boolean enabled =true;
    public static final String TAG = "";
    public static void   logInfo(String msg) {
        logInfo(TAG, msg);
    }

    public static void logDebug(String msg) {
        logDebug(TAG, msg);
    }

    public static void   logWarn(String msg) {
        logWarn(TAG, msg);
    }

    public static void   logError(String msg) {
        logError(TAG, msg);
    }
    public static void   logInfo(String tag, String msg) {
        // 不输出日志
    }
    public static void   logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void   logError(String tag, String msg) {
        // 不输出日志
    }
    public static void   logWarn(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
