package app.note.core.media.crypto;

import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.ralvania.note.picker.dbHelper.bean.EncryptBean;
import com.ralvania.note.picker.dbHelper.bean.LocalThumbnailBean;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import apache.rio.kluas_base.base.App;
import app.module.core.data.codec.task.ThreadPoolManager;
import app.note.core.media.util.FileUtils;
import app.note.core.media.util.StoragePaths;
import picker.thumbnail.PathHasher;
import picker.thumbnail.ThumbnailCallbacks;

/**
 * Hides and restores album items. A hidden file is a header (MAGIC, original path, time, size)
 * followed by the original bytes unchanged, so no gallery takes it for a picture or a video.
 * Hiding writes that file as the album item (album dir / hash of the original path), keeps a plain
 * copy in StoragePaths.tempDir for display and removes the original; restoring writes the bytes
 * back to the original path and removes the album item and its copies.
 */
public class ThumbnailBeanConverter {
    public static final int MAGIC = 0x524E4844;
    private static final ThumbnailBeanConverter INSTANCE = new ThumbnailBeanConverter();

    public static ThumbnailBeanConverter getInstance() {
        return INSTANCE;
    }

    public List<LocalThumbnailBean> toLocalBeans(List<ThumbnailBean> beans) {
        List<LocalThumbnailBean> list = new ArrayList<>();
        for (ThumbnailBean bean : beans) {
            LocalThumbnailBean local = new LocalThumbnailBean(bean.getPath(), bean.getDate(), bean.isChecked(),
                    bean.getUri() == null ? null : bean.getUri().toString(), 0, bean.getType());
            local.setDuration(bean.getDuration());
            local.type = bean.getMimeType() == null ? "" : bean.getMimeType();
            local.setTempPath(bean.getTempPath());
            local.setSourceType(bean.getSourceType());
            list.add(local);
        }
        return list;
    }

    /**
     * Hides each bean (albumPath = album folder) on one worker, one bean after another.
     */
    public void encodeBeans(List<EncryptBean> beans, ThumbnailCallbacks.EncryptBeanPairCallback pairCallback,
                            ThumbnailCallbacks.EncryptBeanCallback callback) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        List<EncryptBean> list = new ArrayList<>(beans);
        pairCallback.onStart();
        ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            for (EncryptBean bean : list) {
                callback.onEncodeStart();
                if (encode(bean)) {
                    callback.onEncodeSuccess(bean);
                } else {
                    callback.onEncodeFailed(bean.getOriginalPath(), bean);
                }
            }
        });
    }

    /**
     * Restores each bean (albumPath = album file) on one worker, one bean after another.
     */
    public void decodeBeans(List<EncryptBean> beans, ThumbnailCallbacks.PathListCallback listCallback,
                            ThumbnailCallbacks.ThumbnailCallback callback) {
        List<EncryptBean> list = new ArrayList<>(beans);
        listCallback.onStart();
        ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            for (EncryptBean bean : list) {
                callback.onDecodeStart();
                if (decode(bean, !FileUtils.exists(bean.getTempPath()))) {
                    callback.onDecodeSuccess(bean);
                } else {
                    callback.onDecodeFailed(bean.getOriginalPath());
                }
            }
        });
    }

    public static boolean encode(EncryptBean bean) {
        String hash = PathHasher.hash(bean.getOriginalPath());
        File src = new File(bean.getOriginalPath());
        if (TextUtils.isEmpty(hash) || !src.isFile()) {
            return false;
        }
        File hidden = new File(bean.getAlbumPath(), hash);
        File temp = new File(StoragePaths.tempDir, hash);
        try {
            bean.setOriginalSize(src.length());
            bean.setOriginalOffset(writeHidden(src, hidden, bean.getOriginalPath(), bean.getEncodeTimeMills()));
            copy(src, temp);
            bean.setTempPath(temp.getAbsolutePath());
            if (!src.delete()) {
                throw new IOException("cannot remove " + src);
            }
        } catch (IOException e) {
            hidden.delete();
            temp.delete();
            return false;
        }
        scan(src.getAbsolutePath());
        return true;
    }

    /**
     * Writes the original bytes back to originalPath, from the plain temp copy or (fromAlbum) from
     * the album file, then removes the album file and the copies.
     */
    public static boolean decode(EncryptBean bean, boolean fromAlbum) {
        File target = new File(bean.getOriginalPath());
        try {
            if (fromAlbum) {
                readHidden(new File(bean.getAlbumPath()), target);
            } else {
                copy(new File(bean.getTempPath()), target);
            }
        } catch (IOException e) {
            target.delete();
            return false;
        }
        FileUtils.delete(bean.getAlbumPath());
        FileUtils.delete(bean.getTempPath());
        FileUtils.delete(bean.getEncodePath());
        scan(target.getAbsolutePath());
        return true;
    }

    /** Returns the header length, i.e. the offset of the original bytes. */
    public static int writeHidden(File src, File dest, String originalPath, long time) throws IOException {
        dest.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(dest));
             InputStream in = new FileInputStream(src)) {
            out.writeInt(MAGIC);
            out.writeUTF(originalPath);
            out.writeLong(time);
            out.writeLong(src.length());
            int offset = out.size();
            pipe(in, out, src.length());
            return offset;
        }
    }

    /** Writes the original bytes of a hidden file to target. */
    public static void readHidden(File hidden, File target) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(hidden))) {
            if (in.readInt() != MAGIC) {
                throw new IOException("not an album file: " + hidden);
            }
            in.readUTF();
            in.readLong();
            long size = in.readLong();
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                pipe(in, out, size);
            }
        }
    }

    public static void copy(File src, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            pipe(in, out, src.length());
        }
    }

    private static void pipe(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        long left = size;
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                throw new IOException("file ends early");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    /** Lets the system gallery drop a hidden original or show a restored one. */
    private static void scan(String path) {
        MediaScannerConnection.scanFile(App.appContext, new String[]{path}, null, null);
    }
}
