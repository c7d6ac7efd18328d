package app.module.core.data.codec.task;

import com.ralvania.note.picker.dbHelper.bean.EncryptBean;

import app.note.core.media.crypto.ThumbnailBeanConverter;
import picker.thumbnail.ThumbnailCallbacks;

/**
 * Restores one album item to its original path: from the plain temp copy, or (fromAlbum) from
 * the album file.
 */
public class DecodeTask implements Runnable {
    private final ThumbnailCallbacks.ThumbnailCallback callback;
    private final EncryptBean bean;
    private final boolean fromAlbum;

    public DecodeTask(ThumbnailCallbacks.ThumbnailCallback callback, EncryptBean bean, boolean fromAlbum) {
        this.callback = callback;
        this.bean = bean;
        this.fromAlbum = fromAlbum;
    }

    @Override
    public void run() {
        callback.onDecodeStart();
        if (ThumbnailBeanConverter.decode(bean, fromAlbum)) {
            callback.onDecodeSuccess(bean);
        } else {
            callback.onDecodeFailed(bean.getOriginalPath());
        }
    }
}
