/*
 * Lets the user choose a destination album for a set of file paths and moves the files there.
 * start puts the paths and their current folder into the Intent. init builds the grid, reads those
 * extras, hooks up item clicks and creates the loading dialog. Each onResume reloads the albums
 * from FolderCallbacks and drops the current folder from the list. Tapping an album shows the
 * dialog, moves every path, posts a MoveEvent if all moves succeed, and finishes the activity. The
 * add controls open a name dialog that creates an album directory and then reloads the list.
 */
package com.ralvania.note.ui.encrypt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.base.App;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.DialogUtils;
import app.util.LogHelper;
import app.note.core.media.crypto.FolderCallbacks;
import app.note.core.media.util.FileUtils;
import app.note.core.media.util.StoragePaths;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.DialogFactory.DialogOptions;
import app.ui.dialog.DialogFactory.EditListener;

import com.ralvania.note.R;
import com.ralvania.note.adapter.FolderAdapter;
import com.ralvania.note.base.BasePwdActivity;
import com.ralvania.note.picker.dbHelper.bean.ImageFolder;
import com.ralvania.note.picker.event.MoveEvent;
import com.ralvania.note.widget.recyclerview.itemdecoration.LeftRightDecoration;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EncryptFolderChangeActivity extends BasePwdActivity {
    /**
     * Intent extra keys shared by start and loadData. Both sides must use the same key for the
     * hand-off to work.
     */
    public static final String EXTRA_SELECT_DIR = "select_dir";
    public static final String EXTRA_SELECT_PATHS = "select_paths";
    public static final String TAG = EncryptFolderChangeActivity.class.getSimpleName();

    @BindView(R.id.banner_container)
    public FrameLayout bannerContainer;
    public Context context;
    public final String defaultAlbumName = "默认相册";
    @BindView(R.id.empty_root)
    public LinearLayout emptyRoot;
    /**
     * Destination albums shown in the grid. The list is refilled on every load, passed to
     * folderAdapter, and indexed by adapter position in the click listener.
     */
    public List<ImageFolder> folders;
    public FolderAdapter folderAdapter;
    @BindView(R.id.it_toolbar)
    public LinearLayout itToolbar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    public AlertDialog moveDialog;
    public final String newAlbumName = "新相册";
    @BindView(R.id.rv_mimi)
    public RecyclerView rvMimi;
    /**
     * The folder the selected files are in now. It is compared case-insensitively with each album
     * dir so it can be removed from the targets.
     */
    public String selectDir;
    /**
     * Paths to move. loadData clears the list and refills it from the Intent.
     */
    public ArrayList<String> selectPaths = new ArrayList<>();
    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.tv_add)
    public TextView tvAdd;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.encrypt_activity_change_folder;
    }

    @Override
    public void init(Bundle bundle) {
        // initView must run before setListener, because setListener registers on the folderAdapter
        // that initView creates.
        initStatusBar();
        initView();
        loadData();
        setListener();
        // moveDialog must exist before the first item click, because the click handler shows it
        // straight away.
        this.moveDialog = DialogFactory.getInstance().createLoadingDialog(this, getResources().getString(R.string.move_resource), false);
    }

    private void initView() {
        this.context = this;
        this.folders = new ArrayList<>();
        this.ivRight.setImageResource(R.mipmap.mima_img_tianjia);
        this.tvTitle.setText("私密相册");
        this.tvName.setText("您暂时还没有别的相册可以移动，\n您可以创建新的相册！");
        this.rvMimi.addItemDecoration(new LeftRightDecoration(30, 15));
        // Lays out the albums in two columns.
        this.rvMimi.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.folderAdapter = new FolderAdapter(this.context);
    }

    @Override
    public void loadData() {
        // Runs before the extras are read, so both storage directories exist before any folder
        // scan or album creation.
        ensureDirs();
        Intent intent = getIntent();
        this.selectPaths.clear();
        if (intent != null) {
            this.selectDir = intent.getStringExtra(EXTRA_SELECT_DIR);
            this.selectPaths.addAll(intent.getStringArrayListExtra(EXTRA_SELECT_PATHS));
        }
    }

    private void ensureDirs() {
        File file = new File(StoragePaths.albumDir);
        File file2 = new File(StoragePaths.baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // Runs after mkdirs. If the album directory has no entries, or could not be made or read,
        // the empty view is shown.
        File[] entries = file.listFiles();
        if (entries == null || entries.length == 0) {
            showEmpty();
        }
    }

    @Override
    public void setListener() {
        // position is used as an index into this.folders, so the list must keep the order it was
        // given to the adapter in.
        this.folderAdapter.setOnItemClickListener((view, position) -> {
            showDialog();
            moveFiles(this.folders.get(position).getDir());
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ButterKnife searches the window's decor view, so it finds the @BindView fields only if
        // the layout is already in place when this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.d(TAG, "onDestroy()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so albums created or removed while the screen was paused appear
        // when it returns.
        loadFolders();
    }

    private void loadFolders() {
        FolderCallbacks.loadFolders(this.context, false, list -> {
            // Cleared first, so a null or empty result leaves no stale albums and shows the empty
            // view.
            this.folders.clear();
            if (list == null || list.size() == 0) {
                showEmpty();
                return;
            }
            this.folders.addAll(list);
            // the folder the files currently live in is not a move target
            removeCurrentFolder();
            // Example: if the only album is the current folder, one entry is loaded,
            // removeCurrentFolder takes it out, the size becomes 0 and the empty view is shown.
            if (this.folders.size() > 0) {
                showList();
                this.folderAdapter.setFolders(this.folders);
                // The adapter is attached here rather than in initView, so the grid has no adapter
                // until the first non-empty load.
                this.rvMimi.setAdapter(this.folderAdapter);
                this.folderAdapter.updateFolders(this.folders);
                return;
            }
            showEmpty();
        });
    }

    /**
     * Creates albumDir/name if it is absent and appends it to folders. An existing name only shows
     * a toast. In createAlbumAndReload, loadFolders runs next and clears and refills the list.
     */
    private void addFolder(String name) {
        File file = new File(StoragePaths.albumDir + File.separator + name);
        if (!file.exists()) {
            file.mkdirs();
            this.folders.add(createFolder(file));
            return;
        }
        Toast.makeText(this.context, R.string.already_exist_album, Toast.LENGTH_SHORT).show();
    }

    private ImageFolder createFolder(File file) {
        ImageFolder imageFolder = new ImageFolder();
        String absolutePath = file.getAbsolutePath();
        imageFolder.setDir(absolutePath);
        // Takes the text after the last separator. For example, a/b/c gives c.
        String name = absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1);
        LogHelper.log("file name =" + name);
        imageFolder.setName(name);
        return imageFolder;
    }

    private void createAlbumAndReload(String name) {
        addFolder(name);
        loadFolders();
    }

    private void removeCurrentFolder() {
        // Removes at most the first match and returns at once, so the for-each iterator is never
        // advanced after the list is changed.
        for (ImageFolder imageFolder : this.folders) {
            // selectDir is the receiver here, so loadData has to have set it before this runs.
            if (this.selectDir.equalsIgnoreCase(imageFolder.getDir())) {
                this.folders.remove(imageFolder);
                return;
            }
        }
    }

    private void showDialog() {
        this.moveDialog.show();
    }

    /**
     * Moves every selected path into the directory destDir. An exception stops at that file: files
     * already moved stay moved and no MoveEvent is posted. The dialog closes and the activity
     * finishes either way.
     */
    private void moveFiles(String destDir) {
        Log.d(TAG, "moveFiles, desc folder :" + destDir);
        // With nothing to move, the dialog closes but the activity stays open.
        if (this.selectPaths == null || this.selectPaths.size() == 0) {
            dismissDialog();
            return;
        }
        int size = this.selectPaths.size();
        try {
            for (int i = 0; i < size; i++) {
                FileUtils.moveFile(this.selectPaths.get(i), destDir);
            }
            MoveEvent moveEvent = new MoveEvent();
            // The event carries the same list of source paths, not the destination paths.
            moveEvent.setPaths(this.selectPaths);
            EventBus.getDefault().post(moveEvent);
        } catch (Exception e) {
            Log.e(TAG, "moveFiles error,:" + e.getMessage());
        } finally {
            // Runs after success or failure, so the dialog never stays up and the screen always
            // closes.
            dismissDialog();
            finish();
        }
    }

    private void dismissDialog() {
        this.moveDialog.dismiss();
    }

    private void showNewAlbumDialog(String title) {
        // The suggested name fills the edit field, and the user may change it before confirming.
        String uniqueName = createUniqueAlbumName();
        AlertDialog editDialog = DialogFactory.getInstance().createEditDialog(this.context, new DialogOptions().setTitle(title).setContent(uniqueName).setCancelable(false).setPositiveText(App.context.getString(R.string.dialog_default_positive_text)).setNegativeText(App.context.getString(R.string.dialog_default_negative_text)), new EditListener() {

            @Override
            public void onConfirm(AlertDialog alertDialog, String name) {
                // The edited text is passed on unchanged. An empty name resolves to albumDir
                // itself, which ensureDirs has created, so it only shows the already-exists toast.
                EncryptFolderChangeActivity.this.createAlbumAndReload(name);
                alertDialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
        editDialog.show();
        // The width is applied after show, once the dialog window exists.
        DialogUtils.setCenterDialogWidthOnly(editDialog, 300);
    }

    /**
     * Example: if the base name and base1 already exist, the loop tries base1, then base2. base2
     * is free, so the result is base2. Suffixes start at 1 and skip no number.
     */
    private String createUniqueAlbumName() {
        File file = new File(StoragePaths.albumDir + File.separator + "新相册");
        if (!file.exists()) {
            return "新相册";
        }
        int i = 1;
        while (file.exists()) {
            file = new File(StoragePaths.albumDir + File.separator + "新相册" + i);
            i++;
        }
        String name = file.getName();
        Log.d("xxxx", "newName " + name);
        return name;
    }

    private void showList() {
        this.rvMimi.setVisibility(View.VISIBLE);
        this.emptyRoot.setVisibility(View.GONE);
    }

    private void showEmpty() {
        this.rvMimi.setVisibility(View.GONE);
        this.emptyRoot.setVisibility(View.VISIBLE);
    }

    /**
     * paths holds the paths to move, and currentDir is their current folder, which is left out of
     * the list.
     */
    public static void start(Context context, ArrayList<String> paths, String currentDir) {
        Intent intent = new Intent(context, EncryptFolderChangeActivity.class);
        intent.putStringArrayListExtra(EXTRA_SELECT_PATHS, paths);
        intent.putExtra(EXTRA_SELECT_DIR, currentDir);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_add})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Back closes the screen. Both iv_right and tv_add open the new-album dialog, and any
        // other id does nothing.
        if (id != R.id.iv_back) {
            if (id == R.id.iv_right || id == R.id.tv_add) {
                showNewAlbumDialog("新相册");
            }
        } else {
            finish();
        }
    }
}
