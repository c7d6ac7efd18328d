package app.module.core.data.util;

import android.content.Context;
import android.content.SharedPreferences;

import apache.rio.kluas_base.base.App;

/**
 * Persistent String to String store (album covers: hash of the album folder to the encoded path
 * of the cover item). All names read and write the same store.
 */
public class CacheUtils {
    private static final String PREFS = "album_cache";

    private static SharedPreferences prefs() {
        return App.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void putCache(String key, String value) {
        put(key, value);
    }

    public static String getCache(String key, String def) {
        return get(key, def);
    }

    public static void clearCache(String key) {
        remove(key);
    }

    public static void writeCache(String key, String value) {
        put(key, value);
    }

    public static String readCache(String key, String def) {
        return get(key, def);
    }
}
