/*
 * Small helpers over java.io.File: existence checks, recursive deletion, and moving or renaming
 * through File.renameTo.
 */
package app.note.core.media.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a file or a folder with its content; null or "" is ignored.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file, so files skip the loop, while folders are
        // emptied child by child before the folder itself is removed.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only this entry's result is returned. Failures on children are not reported, but any
        // child left behind makes the folder's own delete fail.
        return file.delete();
    }

    /**
     * Moves srcFile into the folder destDir, keeping its name.
     */
    public static void moveFile(String srcFile, String destDir) throws IOException {
        File src = new File(srcFile);
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // renameTo can fail, for example across file systems. In that case the file stays where it
        // is and this method throws.
        if (!src.renameTo(new File(dir, src.getName()))) {
            throw new IOException("cannot move " + srcFile);
        }
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }
}
