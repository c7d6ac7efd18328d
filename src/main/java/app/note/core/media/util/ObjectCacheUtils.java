/*
 * Stores Java-serialized objects as one file per key under StoragePaths.cacheDir. put and get
 * synchronize on the class, so a get never overlaps a put, and save is another name for put.
 */
package app.note.core.media.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializable records kept as files under StoragePaths.cacheDir, one per key. Storing null
 * deletes the record.
 */
public class ObjectCacheUtils {
    private static final String TAG = "ObjectCacheUtils";

    /**
     * The context is unused, and the key is used as the file name as it stands.
     */
    private static File fileOf(Context context, String key) {
        return new File(StoragePaths.cacheDir, key);
    }

    public static synchronized void put(Context context, String key, Object value) {
        // A null or empty key stores nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        File file = fileOf(context, key);
        if (value == null) {
            file.delete();
            return;
        }
        // Creates cacheDir on the first write.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            Log.e(TAG, "put " + key + ": " + e.getMessage());
            // A failed write removes the partial file, so no truncated record is left behind.
            file.delete();
        }
    }

    public static void save(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static synchronized Object get(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = fileOf(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            // Any read or class error is logged and returned as null, the same result as a missing
            // record. FolderCallbacks treats both cases as no record.
            Log.e(TAG, "get " + key + ": " + e.getMessage());
            return null;
        }
    }
}
