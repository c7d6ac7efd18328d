/*
 * Lists the device's images and videos from MediaStore in a four-column grid, grouped into
 * folders, and lets the user pick some and hand them back. startUp runs queryMedia on a pool
 * thread and publishes the folders on the UI thread, and showFolder then loads one folder into the
 * grid. The selection lives in ImageAlbumAdapter: grid changes call updateSelectedCount, and
 * preview results come back through onActivityResult. confirm posts a copy of the selection on
 * EventBus and finishes. A camera shot is written to cameraFile, then put first in the all-media
 * folder and selected.
 */
package com.ralvania.note.ui.picker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvania.note.R;
import com.ralvania.note.adapter.FolderAlbumAdapter;
import com.ralvania.note.adapter.ImageAlbumAdapter;
import com.ralvania.note.base.RootActivity;
import com.ralvania.note.picker.dbHelper.bean.ImageFolder;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;
import com.ralvania.note.picker.event.PickDataEvent;

import org.greenrobot.eventbus.EventBus;

import app.config.media.picker.util.SettingsManager;
import app.module.core.data.codec.task.ThreadPoolManager;
import app.picker.PhotoPicker;
import app.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device's photos and videos by folder (the first folder holds everything), with selection up
 * to the maximum PhotoPicker passed. Confirm posts the picked items as a PickDataEvent and closes.
 */
public class MediaLoderActivity extends RootActivity {
    public static final String TAG = MediaLoderActivity.class.getSimpleName();
    /**
     * onActivityResult treats this request code as the preview, and acts on it only when the
     * result code is 18.
     */
    public static final int REQUEST_PREVIEW = 18;
    /**
     * Request code for the camera intent started by openCamera.
     */
    public static final int REQUEST_CAMERA = 19;

    @BindView(R.id.btn_back)
    public FrameLayout btnBack;
    @BindView(R.id.tv_folder_name)
    public TextView tvFolderName;
    @BindView(R.id.btn_folder)
    public FrameLayout btnFolder;
    @BindView(R.id.rl_top_bar)
    public RelativeLayout rlTopBar;
    @BindView(R.id.tv_preview)
    public TextView tvPreview;
    @BindView(R.id.btn_preview)
    public FrameLayout btnPreview;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.btn_confirm)
    public FrameLayout btnConfirm;
    @BindView(R.id.rl_bottom_bar)
    public RelativeLayout rlBottomBar;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.rv_image)
    public RecyclerView rvImage;
    @BindView(R.id.masking)
    public View masking;
    @BindView(R.id.rv_folder)
    public RecyclerView rvFolder;

    public ImageAlbumAdapter imageAdapter;
    public FolderAlbumAdapter folderAdapter;
    /**
     * Shared by reference with folderAdapter, so refilling it in place and notifying is enough.
     * Once startUp has filled it, index 0 is the all-media folder, which startUp and
     * addCameraImage both rely on.
     */
    public ArrayList<ImageFolder> folders = new ArrayList<>();
    public boolean showCamera;
    public boolean isSingle;
    /**
     * 0 when the intent carries no maximum; updateSelectedCount then leaves out the "/max" part of
     * the label.
     */
    public int maxCount;
    /**
     * Mirrors whether the folder list is visible. Only showFolderList and hideFolderList change
     * it; the back key and the folder button read it.
     */
    public boolean folderShown;
    /**
     * Set by openCamera before the camera starts and checked for existence on return.
     */
    public File cameraFile;

    @Override
    public int getLayoutId() {
        return R.layout.picker_activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false);
        isSingle = intent.getBooleanExtra(PhotoPicker.EXTRA_SINGLE, false);
        maxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 0);

        // A tap on an item opens the preview; its check mark selects it.
        imageAdapter = new ImageAlbumAdapter(this, maxCount, isSingle, true);
        // Four thumbnails per row.
        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        rvImage.setAdapter(imageAdapter);
        folderAdapter = new FolderAlbumAdapter(this, folders);
        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        rvFolder.setAdapter(folderAdapter);
        // Starts with nothing selected, so import and preview are disabled and show their plain
        // labels.
        updateSelectedCount(0);
    }

    @Override
    public void initListener() {
        imageAdapter.setOnItemClickListener(new ImageAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThumbnailBean bean, int position) {
                // Passes the current folder's whole list and the adapter's live selection list,
                // with the tapped position as the first page, so changes made in the preview are
                // already in the adapter on return.
                PickPreviewActivity.start(MediaLoderActivity.this, imageAdapter.getImages(), imageAdapter.getSelectedImages(), isSingle, maxCount, position);
            }

            @Override
            public void onCameraClick() {
                openCamera();
            }
        });
        imageAdapter.setOnSelectChangedListener((bean, selected, count) -> updateSelectedCount(count));
        // Picking a folder swaps the grid's content and closes the list in one step.
        folderAdapter.setOnFolderClickListener(folder -> {
            showFolder(folder);
            hideFolderList();
        });
        // While scrolling, the bar under the title shows the month of the first visible item.
        rvImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                ThumbnailBean bean = imageAdapter.getThumbnail(manager.findFirstVisibleItemPosition());
                // dy != 0 skips onScrolled calls that RecyclerView makes after a layout without
                // movement, so the month bar appears only on a real scroll.
                if (bean != null && dy != 0) {
                    // getDate is in milliseconds, which is what Date expects; queryMedia converts
                    // the MediaStore seconds.
                    tvTime.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(new Date(bean.getDate())));
                    tvTime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The month bar is hidden again as soon as scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tvTime.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public String[] getRequiredPermissions() {
        // From Android 13 the storage permission is split into per-media permissions, and both
        // images and videos are listed; older versions use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void startUp() {
        // The query walks all of MediaStore and checks each file on disk, so it runs off the main
        // thread.
        ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            ArrayList<ImageFolder> result = queryMedia();
            // folders and both adapters are only touched on the UI thread.
            runOnUiThread(() -> {
                folders.clear();
                folders.addAll(result);
                folderAdapter.notifyDataSetChanged();
                // get(0) cannot fail: queryMedia always returns the all-media folder first, even
                // when no rows are found.
                showFolder(folders.get(0));
            });
        });
    }

    @Override
    public void onPermissionsDenied(List<String> permissions) {
        // Without the permission nothing can be listed, so the screen shows a toast and closes.
        ToastUtils.show(getString(R.string.picker_no_permission));
        finish();
    }

    /**
     * Reads images and videos from MediaStore, newest first: one folder with everything, then one
     * per parent directory. Rows whose file is gone are skipped.
     */
    private ArrayList<ImageFolder> queryMedia() {
        // The Files table covers images and videos in one query, sorted together by date.
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DURATION};
        // The two placeholders are bound to args in order: image type, then video type.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        SettingsManager settings = SettingsManager.getInstance();
        ImageFolder all = new ImageFolder();
        all.setName(getString(R.string.picker_all));
        // LinkedHashMap keeps directory folders in order of first appearance. Rows arrive newest
        // first, so the folders are ordered by their newest item.
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        // try-with-resources closes the cursor. A null cursor skips the loop and leaves only an
        // empty all-media folder.
        try (Cursor cursor = getContentResolver().query(uri, projection, selection, args, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indices follow the projection order: 0 id, 1 data, 2 mime type, 3 date
                // modified, 4 media type, 5 duration. Reordering the projection means updating
                // every index.
                String path = cursor.getString(1);
                // Rows whose path is empty or whose file no longer exists are skipped.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String mimeType = cursor.getString(2);
                // Video is decided by media type first, then GIF by MIME type; everything else
                // gets the photo type.
                int type = cursor.getInt(4) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? settings.getVideoType()
                        : "image/gif".equals(mimeType) ? settings.getGifType() : settings.getPhotoType();
                // DATE_MODIFIED is in seconds, so it is multiplied to milliseconds, e.g. 90
                // becomes 90000.
                ThumbnailBean bean = new ThumbnailBean(path, cursor.getLong(3) * 1000, false,
                        ContentUris.withAppendedId(uri, cursor.getLong(0)), 0, type);
                bean.setMimeType(mimeType);
                bean.setDuration(cursor.getLong(5));
                // The same bean object goes into both the all-media folder and its directory
                // folder.
                all.getData().add(bean);
                File dir = new File(path).getParentFile();
                // Folders are keyed by absolute path, so two directories with the same last name
                // stay separate.
                ImageFolder folder = byDir.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.setDir(dir.getAbsolutePath());
                    folder.setName(dir.getName());
                    byDir.put(dir.getAbsolutePath(), folder);
                }
                folder.getData().add(bean);
            }
        }
        ArrayList<ImageFolder> result = new ArrayList<>();
        // The all-media folder always comes first, ahead of the directory folders.
        result.add(all);
        result.addAll(byDir.values());
        return result;
    }

    private void showFolder(ImageFolder folder) {
        tvFolderName.setText(folder.getName());
        imageAdapter.setImages(folder.getData(), showCamera);
        // Each folder switch starts at the top of the grid.
        rvImage.scrollToPosition(0);
    }

    private void showFolderList() {
        folderShown = true;
        rvFolder.setVisibility(View.VISIBLE);
        masking.setVisibility(View.VISIBLE);
    }

    private void hideFolderList() {
        folderShown = false;
        rvFolder.setVisibility(View.GONE);
        masking.setVisibility(View.GONE);
    }

    private void updateSelectedCount(int count) {
        // Both buttons are enabled only when at least one item is selected.
        tvConfirm.setEnabled(count > 0);
        tvPreview.setEnabled(count > 0);
        if (count == 0) {
            tvConfirm.setText("导入");
            tvPreview.setText("预览");
        } else {
            // With count 3 and maxCount 9 the label becomes "导入(3/9)"; with maxCount 0 it becomes
            // "导入(3)".
            tvConfirm.setText(maxCount > 0 ? "导入(" + count + "/" + maxCount + ")" : "导入(" + count + ")");
            tvPreview.setText("预览(" + count + ")");
        }
    }

    private void confirm() {
        ArrayList<ThumbnailBean> selected = imageAdapter.getSelectedImages();
        // With nothing selected, no event is posted and the activity stays open.
        if (selected.isEmpty()) {
            return;
        }
        // A copy is posted, so later changes to the adapter's list do not alter the event.
        EventBus.getDefault().post(new PickDataEvent(new ArrayList<>(selected)));
        finish();
    }

    private void openCamera() {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraFile = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws. The camera app writes the photo through this content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
        // Grants the camera app write access to that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(getString(R.string.picker_no_camera));
        }
    }

    /** The new photo goes first in the all-media folder and is selected. */
    private void addCameraImage() {
        // The date is the current time in milliseconds, the same unit queryMedia uses.
        ThumbnailBean bean = new ThumbnailBean(cameraFile.getAbsolutePath(), System.currentTimeMillis(), false,
                Uri.fromFile(cameraFile), 0, SettingsManager.getInstance().getPhotoType());
        bean.setMimeType("image/jpeg");
        ImageFolder all = folders.get(0);
        // Inserted at index 0 of the all-media folder only, so it appears first as the newest
        // item.
        all.getData().add(0, bean);
        // Highlights the all-media folder in the folder list, since that is the folder shown next.
        folderAdapter.selectedPosition = 0;
        folderAdapter.notifyDataSetChanged();
        showFolder(all);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(bean.getPath());
        // The new photo is selected by its path in the list that showFolder just loaded.
        imageAdapter.selectByPaths(paths);
        // The count is read back from the adapter after the selection changes.
        updateSelectedCount(imageAdapter.getSelectedImages().size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW && resultCode == 18) {
            // The preview changed the same selection list; confirm there means confirm here.
            if (data != null && data.getBooleanExtra("is_confirm", false)) {
                confirm();
            } else {
                // Check marks may have changed in the preview, so the whole grid is redrawn.
                imageAdapter.notifyDataSetChanged();
                updateSelectedCount(imageAdapter.getSelectedImages().size());
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists() && !folders.isEmpty()) {
            addCameraImage();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open folder list before it closes the screen.
        if (folderShown) {
            hideFolderList();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_folder, R.id.btn_preview, R.id.btn_confirm, R.id.masking})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_folder) {
            if (folderShown) {
                hideFolderList();
            } else {
                showFolderList();
            }
        } else if (id == R.id.masking) {
            // A tap on the dim mask outside the list closes it.
            hideFolderList();
        } else if (id == R.id.btn_preview) {
            ArrayList<ThumbnailBean> selected = imageAdapter.getSelectedImages();
            if (!selected.isEmpty()) {
                // The pages are a copy of the selection, so they stay fixed while the live
                // selection list changes as items are unchecked. The preview opens on the first
                // selected item.
                PickPreviewActivity.start(this, new ArrayList<>(selected), selected, isSingle, maxCount, 0);
            }
        } else if (id == R.id.btn_confirm) {
            confirm();
        }
    }
}
