package app.picker;

import android.app.Activity;
import android.content.Intent;

import com.ralvania.note.ui.picker.MediaLoderActivity;

/**
 * Builder that opens the media picker (MediaLoderActivity). The picked items come back as a
 * PickDataEvent on EventBus.
 */
public class PhotoPicker {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SINGLE = "is_single";
    public static final String EXTRA_MAX_COUNT = "max_select_count";

    private boolean showCamera;
    private boolean multiSelect = true;
    private int maxCount;

    public static PhotoPicker builder() {
        return new PhotoPicker();
    }

    public PhotoPicker setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PhotoPicker setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    /** The picker has no crop step, so only false is meaningful. */
    public PhotoPicker setCrop(boolean crop) {
        return this;
    }

    public PhotoPicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MediaLoderActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_SINGLE, !multiSelect);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
