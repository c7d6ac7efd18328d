/*
 * Shows one encrypted album folder as a three-column grid and lets the user import, export, delete
 * or move its items, or pick one as the folder cover. An import starts from the picker's
 * PickDataEvent. processPickedData and startEncode build EncryptBeans and pass them to
 * ThumbnailBeanConverter. encodeCallback counts the per-item results and reports the whole batch
 * once through encryptCallback. Export works the same way through decodeCallback and
 * decodeListCallback. The Edit button enters selection mode, a bottom dialog sets mode, and the
 * bottom button then runs the action for that mode. albumList, selectedItems, mode and the batch
 * counters are shared by all of these paths, and importDialog and exportDialog must exist before
 * any converter callback shows them.
 */
package com.ralvania.note.ui.encrypt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.base.App;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.LogHelper;

import app.constant.AppConstants;
import app.ui.dialog.DialogFactory;

import com.ralvania.note.R;
import com.ralvania.note.adapter.AlbumDecoderAdapter;
import com.ralvania.note.base.AdRootActivity;
import com.ralvania.note.picker.dbHelper.bean.EncryptBean;
import com.ralvania.note.picker.dbHelper.bean.LocalThumbnailBean;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;
import com.ralvania.note.picker.event.DecodeEvent;
import com.ralvania.note.picker.event.MoveEvent;
import com.ralvania.note.picker.event.PickDataEvent;
import com.ralvania.note.ui.login.LoginActivity;
import com.ralvania.note.ui.vip.VipActivity;
import com.ralvania.note.widget.recyclerview.itemdecoration.IconDecoration;

import picker.thumbnail.PathHasher;
import picker.thumbnail.ThumbnailCallbacks;

import app.note.core.media.crypto.FolderCallbacks;
import app.note.core.media.crypto.ThumbnailBeanConverter;
import app.note.core.media.util.FileUtils;
import app.note.core.media.util.ObjectCacheUtils;
import app.note.core.media.util.PathEncoder;
import app.note.core.media.util.StoragePaths;
import app.module.core.data.util.CacheUtils;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity owns the per-folder state and is also the receiver of converter callbacks and
 * EventBus events, so every handler below reads and writes the same fields.
 */
public class EncryptActivity extends AdRootActivity {
    /**
     * These are the values of mode. MODE_NONE makes the bottom button start an import; each other
     * value makes it run the action chosen in the edit dialog.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_EXPORT = 1;
    public static final int MODE_COVER = 2;
    public static final int MODE_MOVE = 3;
    public static final int MODE_DELETE = 4;
    public static final String TAG = EncryptActivity.class.getSimpleName();
    @BindView(R.id.banner_container)
    public FrameLayout bannerContainer;
    @BindView(R.id.rv_album)
    public RecyclerView rvAlbum;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.empty_root)
    public LinearLayout emptyRoot;
    @BindView(R.id.it_toolbar)
    public LinearLayout itToolbar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rl_bottom_bar)
    public RelativeLayout rlBottomBar;
    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.tv_add)
    public TextView tvAdd;
    @BindView(R.id.tv_add_media)
    public TextView tvAddMedia;
    @BindView(R.id.tv_notify)
    public TextView tvNotify;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Created once in initView. It is given albumList through setThumbnails after each folder
     * load.
     */
    public AlbumDecoderAdapter albumAdapter;
    public Context context;
    /**
     * Comes from the "select_folder" intent extra. It is the parent directory of every hashed item
     * file, and its own hash is the key of the folder's cover entry.
     */
    public String folderPath;
    public String folderName;
    /**
     * Refilled only by loadAlbumFolder. deleteSelectedItems and onReceiveDecodeEvent remove items
     * from it, and it is passed whole to the preview screen.
     */
    public ArrayList<ThumbnailBean> albumList;
    /**
     * Holds the items from the latest PickDataEvent. It is replaced on each event and becomes the
     * input of startEncode.
     */
    public ArrayList<ThumbnailBean> pickedList;

    /**
     * 加密成功的图片资源
     */
    public List<EncryptBean> encodedList = new ArrayList<>();

    /**
     * 出错的图片资源
     */
    public List<EncryptBean> encodeErrorList = new ArrayList<>();
    /**
     * 出错的图片资源
     */
    public List<String> decodeErrorPaths = new ArrayList<>();
    /**
     * Holds the beans of the current import batch. startEncode clears it and rebuilds it from the
     * picked items.
     */
    public List<EncryptBean> encryptBeans = new ArrayList<>();
    /**
     * Counts the per-item encode callbacks seen in this batch and is reset to 0 by startEncode. It
     * is compared before it is incremented, so the last callback sees encodeTotal - 1.
     */
    public int encodeCount = 0;
    /**
     * Set to the number of picked items. It is the size of the batch that the counters close on.
     */
    public int encodeTotal = 0;
    /**
     * Receives batch-level import results, called from encodeCallback. Each body goes through
     * runOnUiThread so views are touched on the main thread whatever thread the call comes from.
     */
    public ThumbnailCallbacks.EncryptBeanPairCallback encryptCallback = new ThumbnailCallbacks.EncryptBeanPairCallback() {
        @Override
        public void onStart() {
            runOnUiThread(() -> {
                Log.d(TAG, "onStart");
                showImportProgress();
                // Blocks a second import or action while this batch runs; both result paths make
                // the button clickable again.
                tvAddMedia.setClickable(false);
            });
        }

        @Override
        public void onSuccess(List<EncryptBean> doneList, List<EncryptBean> errorList) {
            runOnUiThread(() -> {
                Log.d(TAG, "onSuccess");
                dismissImportDialog();
                // Reloads from disk so that the newly stored files show in the grid.
                loadAlbumFolder(folderPath);
                tvAddMedia.setClickable(true);
                selectedItems.clear();
            });
        }

        @Override
        public void onFailed(List<EncryptBean> doneList, List<EncryptBean> errorList) {
            runOnUiThread(() -> {
                Log.e(TAG, "onFailed");
                dismissImportDialog();
                tvAddMedia.setClickable(true);
                // Reloads only when at least one item was stored. For example, 3 picked with 1
                // error gives 1 < 3 and a reload; 3 errors out of 3 skips it.
                if (errorList.size() < encodeTotal) {
                    loadAlbumFolder(folderPath);
                }

                for (EncryptBean encryptBean : errorList) {
                    Log.e(TAG, "encode failed :" + encryptBean.getOriginalPath());
                }

            });
        }
    };
    /**
     * Receives one callback per item. The batch result is sent only by the callback that finds
     * encodeCount equal to encodeTotal - 1, so it depends on exactly one callback per bean.
     */
    public ThumbnailCallbacks.EncryptBeanCallback encodeCallback = new ThumbnailCallbacks.EncryptBeanCallback() {
        @Override
        public void onEncodeStart() {
            Log.d(TAG, "onEncodeStart");

        }

        @Override
        public void onEncodeSuccess(EncryptBean encryptBean) {
            Log.d(TAG, "onEncodeSuccess");
            encodedList.add(encryptBean);
            // Raises the stored encode count that onAddMediaClicked compares with the limit of 5
            // for users without VIP.
            AppPrefs.addEncodeNum();
            // For example, with 3 items the callbacks see counts 0, 1 and 2. Only the third
            // matches 3 - 1, and it chooses onSuccess or onFailed by whether any error was
            // recorded.
            if (encodeCount == encodeTotal - 1) {
                if (encodeErrorList.size() == 0) {
                    LogHelper.info(TAG, "onEncodeSuccess 1,errorList is empty!");
                    encryptCallback.onSuccess(encodedList, encodeErrorList);
                    LogHelper.info(TAG, "onEncodeSuccess 2,errorList is empty!");
                } else {
                    LogHelper.info(TAG, "onEncodeSuccess,onFailed 1!");
                    encryptCallback.onFailed(encodedList, encodeErrorList);
                    LogHelper.info(TAG, "onEncodeSuccess,onFailed 2!");
                }
            }
            // Incremented after the check so that the next callback compares against the advanced
            // count.
            encodeCount++;
        }

        @Override
        public void onEncodeFailed(String path, EncryptBean encryptBean) {
            Log.e(TAG, "onEncodeFailed :" + path + ", src =" + encryptBean.getOriginalPath());
            encodeErrorList.add(encryptBean);
            // A failure that arrives last always has at least one error, so the batch is reported
            // through onFailed. A success that arrives last chooses between onSuccess and
            // onFailed by the error count.
            if (encodeCount == encodeTotal - 1 && encodeErrorList.size() > 0) {
                encryptCallback.onFailed(encodedList, encodeErrorList);
            }
            // Advances the count after a failure too, so failures and successes share one position
            // in the batch.
            encodeCount++;
        }
    };
    /**
     * Per-item position in the current export batch, reset to 0 in exportSelectedItems before any
     * bean is queued.
     */
    public int decodeCount = 0;
    /**
     * Beans queued for export. Its size is the batch total the decode counters close on, and it is
     * cleared at the start of each export.
     */
    public ArrayList<EncryptBean> decodeBeans = new ArrayList<>();
    /**
     * Items checked in selection mode. handleItemClick fills it, and resetSelectionMode and a
     * finished import clear it.
     */
    public ArrayList<ThumbnailBean> selectedItems = new ArrayList<>();
    /**
     * Loading dialogs created in initContent. The callbacks show and dismiss them without null
     * checks, so they must be built before any batch starts.
     */
    public AlertDialog importDialog;
    public AlertDialog exportDialog;

    /**
     * Receives batch-level export results from decodeCallback and runs them on the main thread.
     */
    public ThumbnailCallbacks.PathListCallback decodeListCallback = new ThumbnailCallbacks.PathListCallback() {
        @Override
        public void onSuccess() {
            runOnUiThread(() -> {
                LogHelper.info(TAG, "DecodeList:onSuccess");
                dismissExportDialog();
                // Leaves selection mode before reloading, so the refreshed grid shows no checks.
                resetSelectionMode();
                loadAlbumFolder(folderPath);
                tvAddMedia.setClickable(true);
                showExportSuccessDialog();

            });
        }

        @Override
        public void onStart() {
            runOnUiThread(() -> {
                LogHelper.info(TAG, "DecodeList:onStart");
                showExportProgress();
                tvAddMedia.setClickable(false);
            });
        }

        @Override
        public void onFailed(List<String> paths) {
            runOnUiThread(() -> {
                LogHelper.info(TAG, "DecodeList:onFailed");
                dismissExportDialog();
                resetSelectionMode();
                tvAddMedia.setClickable(true);
                // Reloads only when some item was exported. For example, 2 failed paths out of 5
                // beans reloads; 5 out of 5 does not.
                if (paths.size() < decodeBeans.size()) {
                    loadAlbumFolder(folderPath);
                }

                for (String path : paths) {
                    LogHelper.debug(TAG, "export failed ,path :" + path);
                }


            });
        }
    };

    /**
     * True while the grid is in edit mode. Item taps then toggle checks instead of opening the
     * preview.
     */
    public boolean selectionMode = false;
    /**
     * Receives one callback per exported item and closes the batch in the same way as
     * encodeCallback, using decodeCount and decodeBeans.size().
     */
    public ThumbnailCallbacks.ThumbnailCallback decodeCallback = new ThumbnailCallbacks.ThumbnailCallback() {
        @Override
        public void onDecodeStart() {
            LogHelper.info(TAG, "onDecodeStart");
        }

        @Override
        public void onDecodeSuccess(EncryptBean bean) {
            LogHelper.info(TAG, "onEncodeSuccess decodeCount =" + decodeCount
                    + " ,size =" + decodeBeans.size());
            String key = PathHasher.hash(bean.getOriginalPath());
            // Stores null under the hash of the bean's original path, dropping the cached object
            // for that key once the item has left the folder.
            ObjectCacheUtils.put(App.appContext, key, null);
            // Lowers the stored encode count by one for each item exported successfully.
            AppPrefs.subtractOneEncodeNum();
            // decodeBeans.size() is the batch total here. exportSelectedItems clears it and resets
            // decodeCount and decodeErrorPaths before each run, so counts from an earlier export
            // never carry over.
            if (decodeCount == decodeBeans.size() - 1) {
                if (decodeErrorPaths.size() == 0) {
                    LogHelper.info(TAG, "onEncodeSuccess 1,errorList is empty!");
                    decodeListCallback.onSuccess();
                    LogHelper.info(TAG, "onEncodeSuccess 2,errorList is empty!");
                } else {
                    LogHelper.info(TAG, "onEncodeSuccess,onFailed 1!");
                    decodeListCallback.onFailed(decodeErrorPaths);
                    LogHelper.info(TAG, "onEncodeSuccess,onFailed 2!");
                }
            }
            decodeCount++;
            LogHelper.info(TAG, "onDecodeSuccess");

        }

        @Override
        public void onDecodeFailed(String path) {
            // Records the failed path. decodeListCallback.onFailed receives this list and compares
            // its size with the batch total.
            decodeErrorPaths.add(path);
            // A failure that arrives last always reports through onFailed, because the error list
            // is then non-empty.
            if (decodeCount == decodeBeans.size() - 1 && decodeErrorPaths.size() > 0) {
                decodeListCallback.onFailed(decodeErrorPaths);
            }
            decodeCount++;
            LogHelper.info(TAG, "onDecodeFailed");
        }
    };

    /**
     * Source-retained IntDef that lets lint flag any int outside the five MODE_ values when it is
     * assigned to mode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_NONE, MODE_EXPORT, MODE_COVER, MODE_MOVE, MODE_DELETE})
    public @interface ModeMarker {
    }

    /**
     * Set by the edit dialog and read by onActionButtonClicked. resetSelectionMode returns it to
     * MODE_NONE.
     */
    @ModeMarker
    public int mode = MODE_NONE;
    /**
     * Read from the "select_video" extra, defaulting to false, and passed to the picker each time
     * it is opened.
     */
    public boolean selectVideo;
    /**
     * Set only when cover mode is chosen. handleItemClick then keeps at most one item selected.
     */
    public boolean singleSelect = false;
    /**
     * Updated by each loadAlbumFolder result. The edit button and every dialog action refuse to
     * proceed while it is true.
     */
    public boolean folderEmpty = false;

    /**
     * Opens the VIP screen with the "out_side_pay" extra set to a fixed value.
     */
    private void openVip() {
        Bundle bundle = new Bundle();
        bundle.putInt("out_side_pay", 9527);
        launchActivityWithExtras(VipActivity.class, bundle);
    }

    /**
     * Makes the selection hold every thumbnail the adapter currently has.
     */
    private void syncSelectedItems() {
        selectedItems.clear();
        selectedItems.addAll(albumAdapter.getThumbnails());
    }

    /**
     * Uses the first selected item. In cover mode singleSelect keeps the selection at a single
     * item.
     */
    private void setCoverFromSelection() {
        if (selectedItems.size() == 0) {
            ToastUtils.show("请至少选择一个图片或视频进行操作");
            return;
        }
        setAsCover(selectedItems.get(0));
    }

    /**
     * Checks login first, then the limit. For example, a user without VIP and a stored count of 5
     * gets the VIP dialog, while a count of 4 goes on to the notice dialog or straight to the
     * picker.
     */
    private void onAddMediaClicked() {
        boolean isLoggedIn = AppPrefs.isLoggedIn();
        if (!isLoggedIn) {
            showLoginDialog();
            return;
        }
        if (!AppPrefs.isVip() && AppPrefs.getEncodeNum() >= 5) {
            showVipDialog();
        } else {
            showExportNoticeDialog();
        }
    }

    /**
     * A second press leaves edit mode. The first press switches the grid to selection mode and
     * opens the action dialog.
     */
    private void toggleSelectionMode() {
        if (selectionMode) {
            resetSelectionMode();
        } else {
            tvRight.setText("取消");
            selectionMode = true;
            tvNotify.setVisibility(View.VISIBLE);
            albumAdapter.setSelectMode(true);
            tvAdd.setVisibility(View.GONE);
            // Each action callback either sets mode and relabels the bottom button, or, when the
            // folder is empty, shows a toast and leaves edit mode.
            AlertDialog dialog = DialogFactory.getInstance().createPicViewDialog(context, new DialogFactory.PicListener() {


                @Override
                public void onDelete(AlertDialog dialog) {
                    dialog.dismiss();
                    if (folderEmpty) {
                        ToastUtils.show("当前相册无内容，暂不支持此操作");
                        resetSelectionMode();
                    } else {
                        mode = MODE_DELETE;
                        tvAddMedia.setText("删除");
                    }

                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();

                    resetSelectionMode();
                }

                @Override
                public void onMove(AlertDialog dialog) {
                    dialog.dismiss();
                    if (folderEmpty) {
                        ToastUtils.show("当前相册无内容，暂不支持此操作");
                        resetSelectionMode();
                    } else {
                        mode = MODE_MOVE;
                        tvAddMedia.setText("移动");

                    }

                }


                @Override
                public void onExport(AlertDialog dialog) {
                    dialog.dismiss();
                    if (folderEmpty) {
                        ToastUtils.show("当前相册无内容，暂不支持此操作");
                        resetSelectionMode();
                    } else {
                        tvAddMedia.setText("导出");
                        mode = MODE_EXPORT;
                    }

                }

                @Override
                public void onNail(AlertDialog dialog) {
                    dialog.dismiss();
                    if (folderEmpty) {
                        ToastUtils.show("当前相册无内容，暂不支持此操作");
                        resetSelectionMode();
                    } else {
                        // Only the cover action limits the selection to one item.
                        singleSelect = true;
                        tvAddMedia.setText("确定");
                        mode = MODE_COVER;
                    }

                }
            });
            // The dialog can't be dismissed by back or by an outside tap, so the user must choose
            // an action or Cancel, and edit mode never stays open without a mode.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            DialogUtils.setBottomWrapDialog(dialog);
        }
    }


    /**
     * Confirm and Cancel both only dismiss this dialog.
     */
    private void showExportSuccessDialog() {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("导出成功");
        options.setContent("导出成功可去系统相册查看照片！");
        options.setShowContent(true);
        options.setNegativeText("取消");
        options.setPositiveText("确定");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(hostActivity, options, new DialogFactory.ConfirmCancelListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                dialog.dismiss();
            }


            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();

            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    /**
     * When the "dialog_export" preference is true the notice is skipped and the picker opens
     * directly.
     */
    private void showExportNoticeDialog() {
        boolean skipNotice = (Boolean) AppPrefs.getPreference(hostActivity, "dialog_export", false);
        if (skipNotice) {
            AppConstants.openPicker(this, selectVideo);
        } else {
            DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
            options.setTitle("用户须知");
            options.setContent(getResources().getString(R.string.export_notify));
            options.setShowContent(true);
            options.setNegativeText("取消");
            options.setPositiveText("我知道了");
            AlertDialog dialog = DialogFactory.getInstance().createNotifyDialogUnchecked(context, options, new DialogFactory.NotifyListener() {
                @Override
                public void onConfirm(AlertDialog dialog, boolean checked) {

                    // The picker opens before the checkbox state is saved, and its result later
                    // arrives as a PickDataEvent.
                    AppConstants.openPicker(hostActivity, selectVideo);
                    AppPrefs.putPreference(context, "dialog_export", checked);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog, boolean checked) {
                    // The checkbox state is saved on Cancel as well, so ticking it and cancelling
                    // still skips the notice next time.
                    AppPrefs.putPreference(context, "dialog_export", checked);
                    dialog.dismiss();
                }
            });
            dialog.show();
            DialogUtils.setCenterDialogWidthOnly(dialog, 300);
        }
    }

    /**
     * Called only from the export callbacks on the main thread.
     */
    private void showExportProgress() {
        exportDialog.show();
    }

    private void showImportProgress() {
        importDialog.show();
    }

    private void dismissExportDialog() {
        exportDialog.dismiss();
    }

    private void dismissImportDialog() {
        importDialog.dismiss();
    }

    /**
     * Its single button opens the login screen.
     */
    private void showLoginDialog() {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("温馨提示");
        options.setContent("为了你的数据安全，请先登录再体验，谢谢！");
        options.setShowContent(true);
        options.setPositiveText("立即登录");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmDialog(context, options, new DialogFactory.ConfirmListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {

                launchActivity(LoginActivity.class);

            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    /**
     * Confirm opens the VIP screen and closes the dialog, and Close only closes it.
     */
    private void showVipDialog() {
        AlertDialog dialog = DialogFactory.getInstance().createVipDialog(context, new DialogFactory.VipListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                openVip();
                dialog.dismiss();
            }

            @Override
            public void onClose(AlertDialog dialog) {
                dialog.dismiss();

            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.encrypt_activity_main;
    }

    /**
     * albumList starts empty here. It is filled later by loadAlbumFolder, called from loadAds.
     */
    private void initView() {
        context = this;
        albumList = new ArrayList<>();
        setupContent();
        pickedList = new ArrayList<>();
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 3));//设置GridView布局管理器
        // The decoration sets the spacing between grid items.
        IconDecoration decoration = new IconDecoration(10, 6, 5, 6);
        rvAlbum.addItemDecoration(decoration);//设置默认divider
        emptyRoot = findViewById(R.id.empty_root);
        albumAdapter = new AlbumDecoderAdapter(this);
        albumAdapter.addThumbnails(albumList);
        rvAlbum.setAdapter(albumAdapter);

    }


    /**
     * Returns every piece of edit state to idle: mode, button labels, flags, selection list and
     * adapter checks. Calling it when already idle changes nothing visible.
     */
    private void resetSelectionMode() {
        mode = EncryptActivity.MODE_NONE;
        tvRight.setText("编辑");
        tvAddMedia.setText("上传照片或视频");
        tvAddMedia.setClickable(true);
        tvAdd.setVisibility(View.VISIBLE);
        tvNotify.setVisibility(View.GONE);
        selectionMode = false;
        singleSelect = false;
        selectedItems.clear();
        albumAdapter.setAllChecked(false);
        albumAdapter.setSelectMode(false);
    }

    /**
     * Both the bottom button and the add button come here. Any mode other than the four actions
     * starts an import.
     */
    private void onActionButtonClicked() {
        switch (mode) {

            case MODE_COVER:
                setCoverFromSelection();
                break;
            case MODE_MOVE:
                moveSelectedItems();
                break;
            case MODE_EXPORT:
                exportSelectedItems();
                break;
            case MODE_DELETE:
                confirmDelete();
                break;
            default:
                onAddMediaClicked();
                break;
        }
    }

    /**
     * Clears the decode counters before the empty check, so a stale batch size is never left
     * behind.
     */
    private void exportSelectedItems() {
        selectionMode = false;
        decodeBeans.clear();
        decodeErrorPaths.clear();
        decodeCount = 0;
        if (selectedItems.size() == 0) {
            ToastUtils.show("请至少选择一个图片或视频进行操作");
            return;
        }

        // For each selected item, if a file still exists at item.getPath(), its temp, data-dir and folder
        // copies and its record are deleted, the count is lowered and it is not queued. Only items with no file at that path
        // become EncryptBeans to decode.
        for (ThumbnailBean item : selectedItems) {
            String hashedName = PathHasher.hash(item.getPath());
            // An empty hash returns from the method at once. Items handled before it stay handled
            // and no decode starts for this run.
            if (TextUtils.isEmpty(hashedName)) return;
            // Builds the data-directory copy and the in-folder copy of the item from the same
            // hashed name.
            String savePath = StoragePaths.dataDir + File.separator + hashedName;
            String originalPath = folderPath + File.separator + hashedName;
            boolean exists = FileUtils.exists(item.getPath());
            if (exists) {
                FileUtils.delete(item.getTempPath());
                FileUtils.delete(savePath);
                FileUtils.delete(originalPath);
                // Drops the cached object for the hashed name and lowers the stored count, as a
                // successful decode does.
                ObjectCacheUtils.put(App.appContext, hashedName, null);
                AppPrefs.subtractOneEncodeNum();
                //清除相册封面缓存
                clearFolderCover(folderPath, hashedName);
            } else {
                // The bean carries the temp, data-dir, item and folder paths plus the date so the
                // converter can locate every copy.
                EncryptBean bean = new EncryptBean(item.getTempPath(), savePath, item.getPath(), item.getDate(), originalPath);
                decodeBeans.add(bean);
            }
        }
        // The converter is started only when at least one bean was queued. Otherwise the selection is
        // reset and the album reloaded here.
        if (decodeBeans.size() > 0)
            ThumbnailBeanConverter.getInstance().decodeBeans(decodeBeans, decodeListCallback, decodeCallback);
        else {
            resetSelectionMode();
            loadAlbumFolder(folderPath);
        }
    }

    /**
     * Shows the same skip-able notice flow as export, keyed by the "dialog_delete" preference.
     * Cancel also leaves edit mode.
     */
    private void confirmDelete() {
        boolean skipNotice = (Boolean) AppPrefs.getPreference(hostActivity, "dialog_delete", false);
        if (skipNotice) {
            deleteSelectedItems();
        } else {
            DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
            options.setTitle("用户须知");
            options.setContent("照片或视频资源删除后，将无法恢复");
            options.setShowContent(true);
            options.setNegativeText("取消");
            options.setPositiveText("我知道了");
            AlertDialog dialog = DialogFactory.getInstance().createNotifyDialogUnchecked(context, options, new DialogFactory.NotifyListener() {
                @Override
                public void onConfirm(AlertDialog dialog, boolean checked) {
                    deleteSelectedItems();
                    AppPrefs.putPreference(context, "dialog_delete", checked);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog, boolean checked) {
                    AppPrefs.putPreference(context, "dialog_delete", checked);
                    resetSelectionMode();
                    dialog.dismiss();
                }
            });
            dialog.show();
            DialogUtils.setCenterDialogWidthOnly(dialog, 300);
        }
    }


    /**
     * Deletes the data-dir, temp and in-folder copies, clears the cache entry and the cover, and
     * lowers the count for each selected item. The grid is not reloaded from disk; emptyRoot
     * follows what is left in albumList.
     */
    private void deleteSelectedItems() {
        selectionMode = false;
        if (selectedItems.size() == 0) {
            ToastUtils.show("请至少选择一个图片或视频进行操作");
            return;
        }
        for (ThumbnailBean item : selectedItems) {
            String hashedName = PathHasher.hash(item.getPath());
            if (TextUtils.isEmpty(hashedName)) return;
            String savePath = StoragePaths.dataDir + File.separator + hashedName;
            String originalPath = folderPath + File.separator + hashedName;
            FileUtils.delete(savePath);
            FileUtils.delete(item.getTempPath());
            FileUtils.delete(originalPath);
            ObjectCacheUtils.put(App.appContext, hashedName, null);
            AppPrefs.subtractOneEncodeNum();
            //清除相册封面缓存
            clearFolderCover(folderPath, hashedName);
            // Removes by equality from the list the adapter was last given.
            albumList.remove(item);
        }
        // Uses the trimmed albumList to decide the empty view, because no reload follows.
        if (albumList.size() == 0) {
            emptyRoot.setVisibility(View.VISIBLE);

        } else {
            emptyRoot.setVisibility(View.GONE);
        }
        resetSelectionMode();
        Toast.makeText(this, R.string.delete_resource, Toast.LENGTH_SHORT).show();
    }


    /**
     * Collects the in-folder paths and hands them to EncryptFolderChangeActivity. Its completion
     * comes back as a MoveEvent, which reloads this folder.
     */
    private void moveSelectedItems() {
        if (selectedItems.size() == 0) {
            ToastUtils.show("请至少选择一个图片或视频进行操作");
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ThumbnailBean item : selectedItems) {
            String hashedName = PathHasher.hash(item.getPath());
            if (TextUtils.isEmpty(hashedName)) return;
            // Paths point at the files inside the current folder, named by the hash of the item
            // path. exportSelectedItems and deleteSelectedItems use the same naming.
            String savePath = folderPath + File.separator + hashedName;
            Log.e(TAG, "moved file path :" + savePath);
            paths.add(savePath);
        }
        // Edit mode is reset before the next screen starts, so returning shows an idle grid.
        resetSelectionMode();
        EncryptFolderChangeActivity.start(context, paths, folderPath);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setupWindow();
        initView();
        // Both loading dialogs are built here, and the converter callbacks show and dismiss them
        // later.
        importDialog = DialogFactory.getInstance().createLoadingDialog(this, getResources().getString(R.string.import_resource), false);
        exportDialog = DialogFactory.getInstance().createLoadingDialog(this, getResources().getString(R.string.export_resource), false);
        // Registers for PickDataEvent, DecodeEvent and MoveEvent. The matching unregister happens
        // in onDestroy.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogHelper.debug(TAG, "onDestroy()");
    }


    /**
     * 加载图片列表
     **/
    private void loadAlbumFolder(String path) {
        // Loads the folder's items asynchronously. The lambda replaces albumList, updates
        // folderEmpty and the empty view, and hands the list to the adapter.
        FolderCallbacks.loadFolders(context, folders -> {
            albumList.clear();
            // A null result leaves albumList empty, which is then shown as an empty folder.
            if (folders != null) {
                albumList.addAll(folders.getData());
            }

            if (albumList.size() == 0) {
                emptyRoot.setVisibility(View.VISIBLE);
                folderEmpty = true;
            } else {
                emptyRoot.setVisibility(View.GONE);
                folderEmpty = false;
            }
            albumAdapter.setThumbnails(albumList);


        }, path);
    }

    /**
     * Resets all import counters and lists before building a new batch. encodeTotal is taken from
     * the picked list size.
     */
    private void startEncode(List<ThumbnailBean> beans) {
        encryptBeans.clear();
        encodedList.clear();
        encodeErrorList.clear();
        encodeCount = 0;
        encodeTotal = beans.size();
        ThumbnailBeanConverter converter = ThumbnailBeanConverter.getInstance();
        if (beans != null && beans.size() > 0) {
            List<LocalThumbnailBean> localBeans = converter.toLocalBeans(beans);
            for (LocalThumbnailBean localBean : localBeans) {
                String key = PathHasher.hash(localBean.getPath());
                // Caches each local bean under the hash of its path, the same hashing used
                // elsewhere for file names and cache keys.
                ObjectCacheUtils.put(EncryptActivity.this, key, localBean);
                File file = new File(localBean.getPath());
                // Each bean records the source file size, date, source path and destination
                // folder.
                EncryptBean bean = new EncryptBean(file.length(), localBean.getDate(), localBean.getPath(), folderPath);
                encryptBeans.add(bean);
            }
        }
        converter.encodeBeans(encryptBeans, encryptCallback, encodeCallback);

    }

    /**
     * Stores the encoded item path under the hash of the folder path, then closes the screen 300
     * ms later through a Handler on the current thread.
     */
    private void setAsCover(ThumbnailBean item) {
        String folderHash = PathHasher.hash(folderPath);
        CacheUtils.put(folderHash, PathEncoder.encode(item.getPath()));
        Log.d(TAG, "thumb :" + item.getTempPath());
        ToastUtils.show("设置封面成功！");
        resetSelectionMode();
        new Handler().postDelayed(this::finish, 300);
    }

    /**
     * The cover entry is keyed by the folder alone, so removing any item clears the folder's cover
     * whichever item the cover showed.
     */
    private void clearFolderCover(String folderPath, String hashedName) {
        String cover = CacheUtils.get(PathHasher.hash(folderPath), "");
        if (!TextUtils.isEmpty(cover)) {
            CacheUtils.remove(PathHasher.hash(folderPath));
        }
    }

    /**
     * Points the base class's ad container at the banner frame.
     */
    @Override
    public void setupContent() {
        adContainer = findViewById(R.id.banner_container);
    }

    /**
     * Reads the folder path, name and video flag from the intent. An empty name returns before the
     * title, the Edit button and the first load are set up.
     */
    @Override
    public void loadAds() {
        Intent data = getIntent();
        if (data != null) {
            folderPath = data.getStringExtra("select_folder");
            folderName = data.getStringExtra("select_name");

            selectVideo = data.getBooleanExtra("select_video", false);

        }
        if (TextUtils.isEmpty(folderName)) {
            return;
        }
        tvTitle.setText(folderName);
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);

        LogHelper.info(TAG, "name =" + folderName);
        LogHelper.info(TAG, "folder =" + folderPath);
        // Starts the asynchronous load. The adapter is set again below with the current, possibly
        // still empty, list.
        loadAlbumFolder(folderPath);
        albumAdapter.setThumbnails(albumList);
        rvAlbum.setAdapter(albumAdapter);

        refreshBanner();

    }

    /**
     * Outside edit mode a tap opens the preview with the whole list, the tapped position and the
     * folder path. In edit mode it toggles the item's check.
     */
    @Override
    public void initListeners() {


        albumAdapter.setItemClickListener(new AlbumDecoderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(AlbumDecoderAdapter.ViewHolder holder, int position) {
                if (selectionMode) {
                    handleItemClick(position, holder);
                } else {
                    EncryptPreviewActivity.launch(context, albumList, position, EncryptPreviewActivity.SOURCE_TYPE_FOLDER, folderPath);

                }
            }
        });

    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_add, R.id.tv_add_media})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The activity finishes first, then the edit state is cleared.
                finish();
                resetSelectionMode();
                break;
            case R.id.tv_right:
                // The Edit button won't open the action dialog on an empty folder.
                if (folderEmpty) {
                    ToastUtils.show("当前相册无内容，暂不支持此操作");
                    resetSelectionMode();
                } else {
                    toggleSelectionMode();
                }


                break;
            case R.id.tv_add_media:
            // Both add buttons run the same mode-based action.
            case R.id.tv_add:
                onActionButtonClicked();
                break;
        }
    }


    /**
     * In edit mode Back only leaves edit mode and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (selectionMode) {
            resetSelectionMode();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views for this activity.
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Runs on the main thread. An empty or missing list is ignored, and otherwise it replaces
     * pickedList and starts processing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickedData(PickDataEvent event) {
        if (event != null) {
            List<ThumbnailBean> thumbnailBeanList = event.getThumbnailBeanList();
            if (thumbnailBeanList != null && thumbnailBeanList.size() != 0) {
                pickedList.clear();
                pickedList.addAll(thumbnailBeanList);
                processPickedData();
            }
        }

    }

    private void processPickedData() {
        if (pickedList == null || pickedList.size() == 0) {

            return;
        }
        for (ThumbnailBean item : pickedList) {
            // Marks each picked item and gives it a temp path in tempDir named by the hash of its
            // path. Items whose hash is empty keep their temp path.
            item.setSourceType(ThumbnailBean.DECODE);
            String hashedName = PathHasher.hash(item.getPath());
            if (!TextUtils.isEmpty(hashedName)) {
                item.setTempPath(new File(StoragePaths.tempDir, hashedName).getAbsolutePath());
            }
        }

        // Without a target folder the items are marked but nothing is encoded.
        if (TextUtils.isEmpty(folderPath)) {
            return;
        }
        startEncode(pickedList);
    }

    //    接收加密图片解密完成通知事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDecodeEvent(DecodeEvent event) {
        // Ignores null events and events that don't ask for a refresh. Otherwise it removes the
        // listed items and reloads the folder.
        if (event == null) {
            return;
        }

        if (!event.isNeedRefresh()) {
            return;
        }
        List<ThumbnailBean> thumbnailBeanList = event.getThumbnailBeanList();
        for (ThumbnailBean item : thumbnailBeanList) {
            albumList.remove(item);

        }

        loadAlbumFolder(folderPath);

    }

    //    接收加密媒体库文件移动完成通知事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMoveEvent(MoveEvent event) {
        // Confirms the move and reloads, since the moved files have left this folder.
        ToastUtils.show("图片视频已移动成功");
        loadAlbumFolder(folderPath);
    }


    /**
     * Toggles the tapped item. In single-select mode every check is cleared first, so the
     * selection ends as just this item or nothing.
     */
    private void handleItemClick(int position, AlbumDecoderAdapter.ViewHolder baseHolder) {
        List<ThumbnailBean> list = albumAdapter.getThumbnails();
        Log.e(TAG, "size :" + list.size() + ", pos :" + position);
        ThumbnailBean item = list.get(position);
        if (item != null) {
            baseHolder.setSelectVisible(true);
            // The new state is computed before the checks are cleared. For example, tapping the
            // item that is already checked in cover mode unchecks it and leaves the selection
            // empty.
            boolean checked = !item.isChecked();
            LogHelper.debug(TAG, "isChecked: " + checked);
            if (singleSelect) {
                selectedItems.clear();
                albumAdapter.setAllChecked(false);
                item.setChecked(checked);
                albumAdapter.notifyDataSetChanged();
                if (item.isChecked()) {
                    selectedItems.add(item);
                    baseHolder.setSelectChecked(true);
                } else {
                    // The list was just cleared, so this branch only applies to an item that was
                    // unchecked.
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    }
                    baseHolder.setSelectChecked(false);
                }
            } else {
                item.setChecked(checked);
                if (item.isChecked()) {
                    selectedItems.add(item);
                    baseHolder.setSelectChecked(true);
                } else {
                    selectedItems.remove(item);
                    baseHolder.setSelectChecked(false);
                }
            }
        }
    }

}
