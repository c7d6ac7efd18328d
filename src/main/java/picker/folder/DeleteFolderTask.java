/*
 * Runs as an AsyncTask. The background step treats each plain file name in the album directory as
 * an item hash, removes that hash's copies in the temp and data directories and writes null to its
 * cache entry, then lowers the stored count and deletes the directory.
 */
package picker.folder;

import android.os.AsyncTask;

import com.ralvania.note.picker.dbHelper.bean.ImageFolder;

import java.io.File;

import apache.rio.kluas_base.base.App;
import app.note.core.media.util.FileUtils;
import app.note.core.media.util.ObjectCacheUtils;
import app.note.core.media.util.StoragePaths;
import app.util.AppPrefs;

/**
 * Deletes an album with its items: their plain copies and records go too, and the stored item
 * count drops by the number of items. The callback runs on the main thread.
 */
public class DeleteFolderTask extends AsyncTask<Void, Void, Boolean> {

    public interface Callback {
        void onFinished(boolean success);
    }

    private final ImageFolder folder;
    private final Callback callback;

    public DeleteFolderTask(ImageFolder folder, Callback callback) {
        this.folder = folder;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File dir = new File(folder.getDir());
        // listFiles returns null when the path is not a readable directory; the loop is then
        // skipped and count stays 0. Subdirectories are neither counted nor opened.
        File[] files = dir.listFiles(File::isFile);
        int count = 0;
        if (files != null) {
            for (File file : files) {
                String hash = file.getName();
                FileUtils.delete(StoragePaths.tempDir + File.separator + hash);
                FileUtils.delete(StoragePaths.dataDir + File.separator + hash);
                ObjectCacheUtils.put(App.appContext, hash, null);
                count++;
            }
        }
        // Subtracted once after the loop: an album of 4 files lowers the stored count by 4, and an
        // empty or unreadable one by 0.
        AppPrefs.subtractEncodeNum(count);
        // The result tells only whether the directory itself was removed; failures deleting the
        // copies do not change it.
        return FileUtils.delete(folder.getDir());
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The callback is optional; null skips the report.
        if (callback != null) {
            callback.onFinished(success);
        }
    }
}
