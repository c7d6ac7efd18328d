/*
 * Gives typed read and write access to one private SharedPreferences file, named by PREFS_NAME,
 * which every method opens again by that name. getPref and putPref choose the matching typed
 * getter or putter from the runtime type of the default or the value. All writes go through
 * EditorCompat, which prefers apply and falls back to commit. IconDisguise stores its chosen alias
 * index here under KEY_DISGUISE.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 偏好设置 设置
 *
 */

public class PrefsUtils {
    public static final String EMPTY = "";
    public static final String PREFS_NAME = "secretnote";
    public static final String KEY_DISGUISE = "is_disguise";

    /** 获取偏好设置 */
    public static Object getPref(Context context, String pref, Object deft) {
        SharedPreferences p = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Object ret;
        // The default's class chooses the getter, so the stored value must have that same type. A
        // key written as an Integer but read with a String default makes SharedPreferences throw
        // ClassCastException. A null or unsupported default returns null.
        if (deft instanceof String) {
            ret = p.getString(pref, (String) deft);
        } else if (deft instanceof Integer) {
            ret = p.getInt(pref, (Integer) deft);
        } else if (deft instanceof Boolean) {
            ret = p.getBoolean(pref, (Boolean) deft);
        } else if (deft instanceof Float) {
            ret = p.getFloat(pref, (Float) deft);
        } else if (deft instanceof Long) {
            ret = p.getLong(pref, (Long) deft);
        } else {
            ret = null;
        }

        return ret;
    }

    /** 回写偏好设置 */
    public static void putPref(Context context, String name, Object value) {
        SharedPreferences p = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else {
            // Any other type, such as Double, is stored as its toString text and can only be read
            // back as a String. A null value throws NullPointerException here.
            editor.putString(name, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }

    /** 获取是否伪装 */
    public static boolean isDisguised(Context context) {
        Context application = context.getApplicationContext();
        // Because the default is an Integer, getPref returns an Integer and the cast unboxes it.
        // An absent key reads as 0, which counts as not disguised.
        int disguiseMode = (int) getPref(application, KEY_DISGUISE, 0);
        return disguiseMode != 0;
    }

    /** 删除所有偏好设置 */
    public static void clearPrefs(Context context) {
        SharedPreferences p = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    /** 删除指定偏好设置 */
    public static void removePref(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    /** 检测偏好设置是否存在 */
    public static boolean containsPref(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return p.contains(key);
    }

    public static Map<String, ?> getAllPrefs(Context context) {
        SharedPreferences p = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // SharedPreferences requires that the map returned by getAll is not modified.
        return p.getAll();
    }

    /**
     * {@link android.content.SharedPreferences.Editor} compatibility class which
     * will use the #apply method when it is available.
     */
    public static class EditorCompat {

        /**
         * The apply method is looked up once when the class loads. A null here means the Editor
         * has no apply method.
         */
        public static final Method APPLY_METHOD = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * Commit changes in an editor either using {@link android.content.SharedPreferences.Editor#apply()}
         * if available or {@link android.content.SharedPreferences.Editor#commit()} otherwise.
         */
        public static void applyEditor(final SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    // apply updates memory at once and writes to disk in the background, so the
                    // caller does not block.
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (final IllegalArgumentException e) {
                // fall through
            } catch (final IllegalAccessException e) {
                // fall through
            } catch (final InvocationTargetException e) {
                // fall through
            }
            // This line is reached when apply is missing or its invocation failed, and commit then
            // writes synchronously.
            editor.commit();
        }
    }
}
