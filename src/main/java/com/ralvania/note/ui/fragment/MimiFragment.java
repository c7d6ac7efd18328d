/*
 * Lists the private album folders kept under StoragePaths.albumDir in a two-column grid and lets
 * the user create, open, rename and delete them. initView builds the list, the adapter and the
 * grid, initData makes sure the album and cache directories exist, and each onResume calls
 * reloadFolders, whose callback refills folders and switches between the grid and the empty view.
 * Item taps go through the adapter listener. A tap on the more icon records selectedFolder and
 * opens an options dialog whose delete and rename paths act on that field, while any other tap
 * starts EncryptActivity for the folder. New albums come from an edit dialog prefilled with a free
 * numbered name.
 */
package com.ralvania.note.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.base.App;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.LogHelper;

import com.ralvania.note.R;
import com.ralvania.note.adapter.FolderAdapter;
import com.ralvania.note.base.AdRootFragment;
import com.ralvania.note.picker.dbHelper.bean.ImageFolder;
import com.ralvania.note.ui.encrypt.EncryptActivity;
import com.ralvania.note.widget.recyclerview.itemdecoration.LeftRightDecoration;

import app.note.core.media.crypto.FolderCallbacks;
import picker.thumbnail.PathHasher;
import picker.folder.DeleteFolderTask;
import app.module.core.data.util.CacheUtils;
import app.note.core.media.util.FileUtils;
import app.note.core.media.util.StoragePaths;
import app.util.ToastUtils;
import app.ui.dialog.DialogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MimiFragment extends AdRootFragment {
    public static final String TAG = MimiFragment.class.getSimpleName();
    /**
     * Title that initView puts into the toolbar.
     */
    public final String titleText = "私密相册";
    /**
     * Base name for new albums, also used as the new-album dialog title by onViewClicked.
     */
    public final String newAlbumName = "新相册";

    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    /**
     * Created in initView, refilled by reloadFolders and appended to by addFolder and
     * createUniqueFolder; click positions from the adapter are used as indexes into it.
     */
    public List<ImageFolder> folders;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.it_toolbar)
    public LinearLayout itToolbar;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_add)
    public TextView tvAdd;
    @BindView(R.id.empty_root)
    public LinearLayout emptyRoot;
    @BindView(R.id.rv_mimi)
    public RecyclerView rvMimi;
    @BindView(R.id.banner_container)
    public FrameLayout bannerContainer;
    public FolderAdapter folderAdapter;
    /**
     * Set only when an item's more icon is tapped; the delete and rename flows read it later, so
     * it refers to the last folder whose menu was opened.
     */
    public ImageFolder selectedFolder;

    @Override
    public int getLayoutId() {
        return R.layout.mimi_fragment_main;
    }

    /**
     * Replaces the contents of folders inside the callback. A non-empty result shows the grid,
     * hands the list to the adapter and attaches the adapter; a null or empty result leaves
     * folders empty and shows the empty view instead.
     */
    private void reloadFolders() {
        FolderCallbacks.loadFolders(context, false, folders -> {
            // Clearing first drops any entries added by addFolder and replaces them with whatever
            // the load returns.
            this.folders.clear();
            if (folders != null && folders.size() != 0) {
                this.folders.addAll(folders);
                showFolderList();
                folderAdapter.setFolders(this.folders);
                rvMimi.setAdapter(folderAdapter);
                folderAdapter.updateFolders(this.folders);
            } else {
                showEmptyState();
            }
        });
    }

    /**
     * Runs on the thread-pool executor, so it does not wait behind other AsyncTasks. The callback
     * reloads, clears the cover keyed by the hash of the folder's directory and shows the toast whatever the
     * success flag holds. selectedFolder is read when the callback runs, not when the task starts.
     */
    private void deleteSelectedFolder() {
        new DeleteFolderTask(selectedFolder, success -> {
            reloadFolders();
            CacheUtils.clearCache(PathHasher.hash(selectedFolder.getDir()));
            ToastUtils.show(getResources().getString(R.string.delete_finish));
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The edit field starts with a folder name that does not exist yet, and confirming passes the
     * edited text to createAlbum.
     */
    private void showNewAlbumDialog(String title) {
        String content = generateNewFolderName();
        DialogFactory.DialogOptions dialogOptions = new DialogFactory.DialogOptions()
                .setTitleText(title)
                .setContent(content)
                .setShowContent(false)
                .setCancelable(true)
                .setPositiveLabel(App.appContext.getString(R.string.dialog_default_positive_text))
                .setNegativeLabel(App.appContext.getString(R.string.dialog_default_negative_text));
        AlertDialog editDialog = DialogFactory.getInstance().createEditDialog(context,
                dialogOptions, new DialogFactory.EditListener() {
                    @Override

                    public void onConfirm(AlertDialog dialog, String text) {
                        createAlbum(text);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
        editDialog.show();
        DialogUtils.setCenterDialogWidthOnly(editDialog, 300);
    }

    /**
     * Returns newAlbumName if no such directory exists under the album directory; otherwise it
     * appends 1, 2, ... until a name is free. For example, with newAlbumName and newAlbumName1
     * both present, the loop checks newAlbumName2 and returns it if it is free.
     */
    private String generateNewFolderName() {
        String newName = newAlbumName;
        File folder = new File(StoragePaths.albumDir + File.separator + newName);
        if (!folder.exists()) {
            return newName;
        }
        int i = 1;
        while (folder.exists()) {
            folder = new File(StoragePaths.albumDir + File.separator + newName + i);
            i++;
        }
        // getName is the last path segment, that is the base name plus the first free suffix.
        newName = folder.getName();
        LogHelper.info("newName " + newName);
        return newName;
    }

    /**
     * addFolder creates the directory on disk; reloadFolders then rebuilds the list so the grid
     * shows it.
     */
    private void createAlbum(String name) {
        addFolder(name);
        reloadFolders();
    }

    /**
     * Runs from initData, and mkdirs also creates missing parents. listFiles returns null when the
     * path is not a readable directory, which is handled like an empty album directory by showing
     * the empty view.
     */
    private void ensureRootDirs() {
        File publicDir = new File(StoragePaths.albumDir);
        File cacheDir = new File(StoragePaths.cacheDir);
        if (!publicDir.exists()) {
            publicDir.mkdirs();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File[] albums = publicDir.listFiles();
        if (albums == null || albums.length == 0) {
            showEmptyState();
        }
    }

    private void showFolderList() {
        rvMimi.setVisibility(View.VISIBLE);
        emptyRoot.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        rvMimi.setVisibility(View.GONE);
        emptyRoot.setVisibility(View.VISIBLE);
    }

    /**
     * The local selectedFolder shadows the field, so opening a folder leaves the field unchanged.
     * EncryptActivity receives the folder's absolute path, its display name and a false
     * select_video flag.
     */
    private void openFolder(int index) {
        ImageFolder selectedFolder = folders.get(index);
        String path = selectedFolder.getDir();
        LogHelper.debug("folder path :" + path);
        Intent intent = new Intent(getContext(), EncryptActivity.class);
        intent.putExtra("select_folder", path);
        intent.putExtra("select_name", selectedFolder.getName());
        intent.putExtra("select_video", false);
        startActivity(intent);
    }

    /**
     * folders and folderAdapter are created here, so initView has to run before initListeners and
     * before any reloadFolders callback uses them. context is assigned before the adapter is built
     * so the adapter receives it.
     */
    @Override
    public void initView(View view) {
        ivRight.setImageResource(R.mipmap.mima_img_tianjia);
        tvTitle.setText(titleText);
        folders = new ArrayList<>();
        context = getContext();
        setupView(view);
        LeftRightDecoration decoration = new LeftRightDecoration(30, 15);
        rvMimi.addItemDecoration(decoration);
        // Two columns per row.
        rvMimi.setLayoutManager(new GridLayoutManager(context, 2));
        folderAdapter = new FolderAdapter(context);
    }

    @Override
    public void initData() {
        ensureRootDirs();
    }

    /**
     * A new directory is created and appended to folders. If a directory of that name already
     * exists, createUniqueFolder creates a numbered sibling instead, so confirming a taken name
     * still creates a folder.
     */
    private void addFolder(String name) {
        File file = new File(StoragePaths.albumDir + File.separator + name);
        if (!file.exists()) {
            file.mkdirs();
            folders.add(toImageFolder(file));
        } else {
            createUniqueFolder(file, name);
        }
    }

    @Override
    public void initListeners() {
        // Positions index into folders. A tap on the iv_more view opens the options menu for that
        // folder; a tap on any other view opens the folder.
        folderAdapter.setOnItemClickListener((view, position) -> {
            LogHelper.debug(TAG, "id =" + view.getId());
            if (view.getId() == R.id.iv_more) {
                selectedFolder = folders.get(position);
                showFolderOptions();
            } else {
                openFolder(position);
            }
        });
    }

    /**
     * The name is the text after the last separator of the absolute path; for example,
     * /data/albums/trip gives trip.
     */
    private ImageFolder toImageFolder(File file) {
        ImageFolder imageFolder = new ImageFolder();
        String absolutePath = file.getAbsolutePath();
        imageFolder.setDir(absolutePath);
        int x = absolutePath.lastIndexOf(File.separator) + 1;
        String name = absolutePath.substring(x);
        LogHelper.info("file name =" + name);
        imageFolder.setName(name);
        return imageFolder;
    }

    @Override
    public void setupView(View view) {
        // adContainer comes from the base class and is pointed at the same banner_container view
        // that the binding stores in bannerContainer.
        adContainer = view.findViewById(R.id.banner_container);
    }

    /**
     * Each listener dismisses the options dialog before opening the next one. The dialog is made
     * non-cancelable after show, so back presses and outside taps do not close it and only its
     * buttons do.
     */
    private void showFolderOptions() {
        AlertDialog folderDialog = DialogFactory.getInstance().createFolderDialog(context
                , new DialogFactory.FolderListener() {
                    @Override
                    public void onDelete(AlertDialog dialog) {
                        dialog.dismiss();
                        showDeleteDialog();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRename(AlertDialog dialog) {
                        dialog.dismiss();
                        showRenameDialog();
                    }
                });
        folderDialog.show();
        folderDialog.setCancelable(false);
        folderDialog.setCanceledOnTouchOutside(false);
        DialogUtils.setBottomWrapDialog(folderDialog);
    }

    /**
     * A stored true under dialog_dir_delete skips the notice and deletes at once. Otherwise,
     * confirming deletes and saves the dialog's checked state under that key, so a checked box
     * makes later deletes skip the notice; cancelling saves nothing.
     */
    private void showDeleteDialog() {
        if ((Boolean) AppPrefs.getPreference(activity, "dialog_dir_delete", false)) {
            deleteSelectedFolder();
            return;
        }
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("用户须知");
        options.setContent("相册内的照片删除后无法恢复，请谨慎操作！");
        options.setShowContent(true);
        options.setNegativeText("取消");
        options.setPositiveText("我知道了");
        AlertDialog notifyDialog = DialogFactory.getInstance().createNotifyDialog(context, options,
                new DialogFactory.NotifyListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog, boolean checked) {
                        deleteSelectedFolder();
                        AppPrefs.putPreference(context,
                                "dialog_dir_delete", checked);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog, boolean checked) {
                        dialog.dismiss();
                    }
                });
        notifyDialog.show();
        DialogUtils.setCenterDialogWidthOnly(notifyDialog, 300);
    }

    /**
     * The edit field is prefilled with the current folder name, and confirming passes the text to
     * renameSelected.
     */
    private void showRenameDialog() {
        String content = selectedFolder.getName();
        DialogFactory.DialogOptions dialogOptions = new DialogFactory.DialogOptions()
                .setTitleText("重命名")
                .setContent(content)
                .setShowContent(false)
                .setCancelable(true)
                .setPositiveLabel(App.appContext.getString(R.string.dialog_default_positive_text))
                .setNegativeLabel(App.appContext.getString(R.string.dialog_default_negative_text));
        AlertDialog editDialog = DialogFactory.getInstance().createEditDialog(context,
                dialogOptions, new DialogFactory.EditListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog, String text) {
                        renameSelected(text);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
        editDialog.show();
        DialogUtils.setCenterDialogWidthOnly(editDialog, 300);
    }

    /**
     * Rejects an empty name, and a target that already exists, with a toast and no change. The new
     * path keeps the parent directory, so parent/old becomes parent/new. An exception from
     * renameFile leaves result false and is reported like a failed rename. The cover cache is
     * moved and the list reloaded only after a successful rename.
     */
    private void renameSelected(String newName) {
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show("文件名不能为空");
            return;
        }
        String oldPath = selectedFolder.getDir();
        String newPath = new File(oldPath).getParent() + File.separator + newName;

        File file = new File(newPath);
        if (file.exists()) {
            ToastUtils.show("已经存在该相册");
            return;
        }
        boolean result = false;
        try {
            result = FileUtils.renameFile(oldPath, newPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!result) {
            ToastUtils.show(getResources().getString(R.string.album_rename_failed));
            return;
        }
        moveCoverCache(oldPath, newPath);
        reloadFolders();
    }

    // Moves the cached entry stored under the old folder path to the renamed path.
    private void moveCoverCache(String oldPath, String newPath) {
        // The empty default makes a missing entry look the same as an empty one, and in that case
        // nothing is moved.
        String cover = CacheUtils.getCache(PathHasher.hash(oldPath), "");
        if (!TextUtils.isEmpty(cover)) {
            CacheUtils.putCache(PathHasher.hash(newPath), cover);
            CacheUtils.clearCache(PathHasher.hash(oldPath));
        }
    }

    /**
     * Called with a file that already exists. The loop tries name1, name2, ... and creates the
     * first one that is missing; with trip and trip1 present it creates trip2. The created folder
     * is appended to folders.
     */
    private void createUniqueFolder(File file, String name) {
        int i = 1;
        while (file.exists()) {
            file = new File(StoragePaths.albumDir + File.separator + name + i);
            i++;
        }
        file.mkdirs();
        folders.add(toImageFolder(file));
        Log.d("xxxx", "autorename " + file.getName());
    }

    /**
     * Reloads on every resume, so the list reflects folders changed while another screen was in
     * front.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadFolders();
    }

    @OnClick({R.id.iv_right, R.id.tv_add})
    public void onViewClicked(View view) {
        // Both the toolbar's right icon and the add text open the new-album dialog.
        switch (view.getId()) {
            case R.id.iv_right:
            case R.id.tv_add:
                showNewAlbumDialog(newAlbumName);
                break;
        }
    }
}
