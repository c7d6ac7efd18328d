package picker.thumbnail;

import com.ralvania.note.picker.dbHelper.bean.EncryptBean;

import java.util.List;

public class ThumbnailCallbacks {

    /** One decode: start, success, failure. */
    public interface ThumbnailCallback {
        void onDecodeStart();

        void onDecodeSuccess(EncryptBean bean);

        void onDecodeFailed(String path);
    }

    /** An encode batch: start, all done, done with errors (the caller reports the end). */
    public interface EncryptBeanPairCallback {
        void onStart();

        void onSuccess(List<EncryptBean> doneList, List<EncryptBean> errorList);

        void onFailed(List<EncryptBean> doneList, List<EncryptBean> errorList);
    }

    /** One encode: start, success, failure. */
    public interface EncryptBeanCallback {
        void onEncodeStart();

        void onEncodeSuccess(EncryptBean bean);

        void onEncodeFailed(String path, EncryptBean bean);
    }

    /** A decode batch: start, all done, failed paths (the caller reports the end). */
    public interface PathListCallback {
        void onStart();

        void onSuccess();

        void onFailed(List<String> failedPaths);
    }
}
