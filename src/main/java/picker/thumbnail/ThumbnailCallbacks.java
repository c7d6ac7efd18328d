package picker.thumbnail;

import com.ralvania.note.picker.dbHelper.bean.EncryptBean;

import java.util.List;

public class ThumbnailCallbacks {

    /** One decode: start, success, failure. */
    public interface ThumbnailCallback {
        void onCleared();

        void onBeanReady(EncryptBean bean);

        void onPathResolved(String path);
    }

    /** An encode batch: start, all done, done with errors (the caller reports the end). */
    public interface EncryptBeanPairCallback {
        void onStart();

        void onPairLoaded(List<EncryptBean> doneList, List<EncryptBean> errorList);

        void onPairUpdated(List<EncryptBean> doneList, List<EncryptBean> errorList);
    }

    /** One encode: start, success, failure. */
    public interface EncryptBeanCallback {
        void onReset();

        void onBeanChanged(EncryptBean bean);

        void onBeanRenamed(String path, EncryptBean bean);
    }

    /** A decode batch: start, all done, failed paths (the caller reports the end). */
    public interface PathListCallback {
        void onStart();

        void onDone();

        void onPathsReady(List<String> failedPaths);
    }
}
