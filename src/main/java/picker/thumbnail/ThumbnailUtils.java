/*
 * Runs each job on the shared thread pool. The item's original path is hashed to find its album
 * file, which is decoded into the plain copy only when no copy exists. The three public entry
 * points differ only in searching one given album directory or every album.
 */
package picker.thumbnail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralvania.note.picker.dbHelper.bean.EncryptBean;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import java.io.File;

import app.module.core.data.codec.task.ThreadPoolManager;
import app.note.core.media.crypto.ThumbnailBeanConverter;
import app.note.core.media.util.StoragePaths;

/**
 * Makes sure an album item has its plain copy at bean.getTempPath() (decoding the album file when
 * it is missing), then reports onDecodeSuccess from the worker; the caller shows the copy. Failures
 * are reported on the main thread.
 */
public class ThumbnailUtils {
    public static void showThumbnail(Context context, ThumbnailBean bean, ImageView view,
                                     ThumbnailCallbacks.ThumbnailCallback callback) {
        prepare(bean, null, callback);
    }

    public static void showSubsamplingThumbnail(Context context, ThumbnailBean bean, SubsamplingScaleImageView view,
                                                ThumbnailCallbacks.ThumbnailCallback callback) {
        prepare(bean, null, callback);
    }

    public static void showThumbnailWithKey(Context context, ThumbnailBean bean, ImageView view, String dir,
                                            ThumbnailCallbacks.ThumbnailCallback callback) {
        prepare(bean, dir, callback);
    }

    private static void prepare(ThumbnailBean bean, String dir, ThumbnailCallbacks.ThumbnailCallback callback) {
        // onDecodeStart and onDecodeSuccess both run on the pool thread, so a callback that
        // touches views must post to the main thread itself.
        ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            callback.onDecodeStart();
            String hash = PathHasher.hash(bean.getPath());
            File temp = new File(bean.getTempPath() == null ? "" : bean.getTempPath());
            File hidden = findAlbumFile(dir, hash);
            try {
                // An existing copy is reused as is; the album file is still looked up to fill the
                // success bean and may then be null.
                if (!temp.isFile()) {
                    if (hidden == null) {
                        throw new java.io.IOException("no album file");
                    }
                    ThumbnailBeanConverter.readHidden(hidden, temp);
                }
            } catch (Exception e) {
                // Deleting the copy keeps a half-written file from passing the isFile check on the
                // next call.
                temp.delete();
                new Handler(Looper.getMainLooper()).post(() -> callback.onDecodeFailed(bean.getPath()));
                return;
            }
            // The bean holds the copy's absolute path, an empty second field, the original path
            // and date, and the album file path or "" when none was found.
            callback.onDecodeSuccess(new EncryptBean(temp.getAbsolutePath(), "", bean.getPath(), bean.getDate(),
                    hidden == null ? "" : hidden.getAbsolutePath()));
        });
    }

    /** The album file of an item: in dir when given, else in whichever album holds it. */
    private static File findAlbumFile(String dir, String hash) {
        // An empty hash, from an empty path or a failed digest, matches nothing.
        if (hash.isEmpty()) {
            return null;
        }
        if (dir != null) {
            File file = new File(dir, hash);
            return file.isFile() ? file : null;
        }
        // Without dir, each subdirectory of the album root is tried in listFiles order, which is
        // unsorted, and the first album holding the hash wins.
        File[] albums = new File(StoragePaths.albumDir).listFiles(File::isDirectory);
        if (albums != null) {
            for (File album : albums) {
                File file = new File(album, hash);
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }
}
