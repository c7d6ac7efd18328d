/*
 * Points every StoragePaths folder at an album tree under the app-specific external files folder,
 * or under internal files when that folder is unavailable. It only sets paths and creates no
 * folders.
 */
package app.note.module.config.picker;

import android.content.Context;

import java.io.File;

import app.note.core.media.util.StoragePaths;

/**
 * Sets the album folders under the app's own storage.
 */
public class PickerConstants {

    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage isn't available.
        if (root == null) {
            root = context.getFilesDir();
        }
        String base = new File(root, "album").getAbsolutePath();
        StoragePaths.baseDir = base;
        StoragePaths.albumDir = base + File.separator + "folders";
        StoragePaths.cacheDir = base + File.separator + "cache";
        StoragePaths.tempDir = base + File.separator + "temp";
        // TEMP_DIR is tempDir with a trailing separator, for joining file names by concatenation.
        StoragePaths.TEMP_DIR = StoragePaths.tempDir + File.separator;
        StoragePaths.dataDir = base + File.separator + "data";
        StoragePaths.encryptDir = StoragePaths.dataDir;
    }
}
