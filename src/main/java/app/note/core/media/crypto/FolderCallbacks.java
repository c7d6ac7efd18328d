/*
 * Lists the hidden albums. Each public loader hands its work to the shared ThreadPoolManager pool,
 * where readFolder builds an ImageFolder from a directory, and then posts the result to the main
 * looper for the callback. readFolder turns each file into a ThumbnailBean by looking up the
 * record that ObjectCacheUtils keeps under that file's name, and it skips files that have no such
 * record. StoragePaths must already be set by PickerConstants.init, since the folder paths come
 * from it.
 */
package app.note.core.media.crypto;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralvania.note.picker.dbHelper.bean.ImageFolder;
import com.ralvania.note.picker.dbHelper.bean.LocalThumbnailBean;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.module.core.data.codec.task.ThreadPoolManager;
import app.note.core.media.util.ObjectCacheUtils;
import app.note.core.media.util.StoragePaths;

/**
 * Reads the hidden albums on a worker and answers on the main thread.
 */
public class FolderCallbacks {

    public interface FolderListCallback {
        void onFoldersLoaded(List<ImageFolder> folders);
    }

    public interface FolderCallback {
        void onFolderLoaded(ImageFolder folder);
    }

    /**
     * Every subfolder of StoragePaths.albumDir with its items, by name. The flag is false at every
     * call site.
     */
    public static void loadFolders(Context context, boolean flag, FolderListCallback callback) {
        // The application context is captured so the worker holds no reference to an activity that
        // may be destroyed before the work finishes.
        Context app = context.getApplicationContext();
        ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            List<ImageFolder> folders = new ArrayList<>();
            // Only directories count as albums. listFiles returns null when albumDir is missing or
            // unreadable, and that case yields an empty list rather than an error.
            File[] dirs = new File(StoragePaths.albumDir).listFiles(File::isDirectory);
            if (dirs != null) {
                // File objects compare by path, so the albums come back in name order.
                Arrays.sort(dirs);
                for (File dir : dirs) {
                    folders.add(readFolder(app, dir));
                }
            }
            // The callback runs on the main thread, so it may touch views directly.
            new Handler(Looper.getMainLooper()).post(() -> callback.onFoldersLoaded(folders));
        });
    }

    /** One album with its items, newest first. */
    public static void loadFolders(Context context, FolderCallback callback, String dir) {
        Context app = context.getApplicationContext();
        ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            ImageFolder folder = readFolder(app, new File(dir));
            new Handler(Looper.getMainLooper()).post(() -> callback.onFolderLoaded(folder));
        });
    }

    private static ImageFolder readFolder(Context context, File dir) {
        ImageFolder folder = new ImageFolder();
        folder.setDir(dir.getAbsolutePath());
        folder.setName(dir.getName());
        // A folder that can't be listed comes back with its path and name set and no items.
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return folder;
        }
        for (File file : files) {
            // The record is keyed by the album file's name, which is the hash of its original
            // path. A missing record, an unreadable record or one of another type skips the file.
            Object record = ObjectCacheUtils.get(context, file.getName());
            if (!(record instanceof LocalThumbnailBean)) {
                continue;
            }
            LocalThumbnailBean local = (LocalThumbnailBean) record;
            Uri uri = local.getUri() == null ? Uri.fromFile(new File(local.getPath())) : Uri.parse(local.getUri());
            ThumbnailBean bean = new ThumbnailBean(local.getPath(), local.getDate(), false, uri, 0, local.getType());
            bean.setDuration(local.getDuration());
            bean.setMimeType(local.type);
            // The display copy in tempDir has the same name as the album file, which is where
            // ThumbnailBeanConverter.encode writes it.
            bean.setTempPath(new File(StoragePaths.tempDir, file.getName()).getAbsolutePath());
            bean.setSourceType(ThumbnailBean.DECODE);
            folder.getData().add(bean);
        }
        // Sorts descending by date, so an item dated 200 comes before one dated 100.
        Collections.sort(folder.getData(), (a, b) -> Long.compare(b.getDate(), a.getDate()));
        return folder;
    }
}
