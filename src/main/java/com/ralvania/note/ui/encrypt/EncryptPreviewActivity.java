/*
 * Shows a swipeable full-screen preview of vault items passed in through an Intent, and lets the
 * user delete, export, move or pin the current item as its folder's cover. launch packs the list,
 * start index and folder path into the Intent, and loadAds reads them back and builds the pager,
 * so thumbnailList, currentPosition and selectedFolder are shared by every action. Tapping the
 * right toolbar text opens a bottom action dialog, and each action works on the bean at
 * currentPosition. Delete and export finish by posting a DecodeEvent on EventBus and closing the
 * screen. context and loadingDialog are only set in beginExport, so dialogs and the loading
 * spinner depend on it having run first.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import apache.rio.kluas_base.base.App;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.LogHelper;

import com.ralvania.note.R;
import com.ralvania.note.adapter.PreviewFragmentPagerAdapter;
import com.ralvania.note.base.BasePwdActivity;
import com.ralvania.note.picker.dbHelper.bean.EncryptBean;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;
import com.ralvania.note.picker.event.DecodeEvent;
import com.ralvania.note.ui.fragment.PreviewFragment;

import app.module.core.view.ExportView;
import picker.thumbnail.PathHasher;
import picker.thumbnail.ThumbnailCallbacks;
import app.module.core.data.codec.task.DecodeTask;
import app.module.core.data.codec.task.ThreadPoolManager;
import app.module.core.data.util.CacheUtils;
import app.note.core.media.util.FileUtils;
import app.note.core.media.util.ObjectCacheUtils;
import app.note.core.media.util.PathEncoder;
import app.note.core.media.util.StoragePaths;
import app.util.ToastUtils;
import app.ui.dialog.DialogFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class EncryptPreviewActivity extends BasePwdActivity implements ExportView, ViewPager.OnPageChangeListener {
    private static final String TAG = EncryptPreviewActivity.class.getSimpleName();
    /**
     * Intent keys written by launch; the folder path travels under the literal key "select_folder"
     * instead.
     */
    public static final String SOURCE_TYPE_EXTRA_KEY = "EXTRA_SOURCE_TYPE";//资源来源
    public static final String DATA_EXTRA_KEY = "EXTRA_DATA";//当相图片数据
    public static final String POSITION_EXTRA_KEY = "EXTRA_POSITION";//标记的参数
    public static final int SOURCE_TYPE_FOLDER = 0x1;//来着目录
    public static final int SOURCE_TYPE_ALBUM = 0x2;//来着相册
    @BindView(R.id.status_bar)
    FrameLayout statusBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.it_toolbar)
    LinearLayout itToolbar;
    @BindView(R.id.preview_view_pager)
    ViewPager previewViewPager;

    /**
     * Set in beginExport; every dialog built through DialogFactory here uses it.
     */
    private Context context;
    /**
     * Built only in the prompting branch of showDeleteConfirm, so it stays null when the stored
     * flag skips the notice.
     */
    private AlertDialog deleteDialog;
    /**
     * Index into thumbnailList, starting at the POSITION extra (default 0) and updated in
     * onPageSelected; delete, move, export and cover all read the bean at this index.
     */
    private int currentPosition;//当前显示的图片资源
    private AlertDialog loadingDialog;
    /**
     * Looked up in loadAds by the same id that ButterKnife binds to previewViewPager.
     */
    private ViewPager viewPager;
    private ArrayList<ThumbnailBean> thumbnailList = new ArrayList<>();//当前显示的图片资源列表
    private PreviewFragmentPagerAdapter pagerAdapter;
    /**
     * Folder path from the "select_folder" extra; it prefixes the per-item files and, once hashed,
     * is the cache key of the folder cover.
     */
    private String selectedFolder;
    private int sourceType = SOURCE_TYPE_ALBUM;//资源来源
    /**
     * Set by toggleEditMode and cleared again by the action dialog's cancel callback.
     */
    private boolean editMode = false;//是否处于编辑模式


    public static String getTag() {
        return TAG;
    }

    /**
     * 当前选择的索位置是否发生了越界
     *
     * @return boolean
     */
    private boolean isPositionInvalid() {
        // A failing check also shows a toast, so callers only need to return.
        boolean isInvalid = currentPosition < 0 || currentPosition > thumbnailList.size();
        if (isInvalid) {
            ToastUtils.show(getResources().getString(R.string.preview_boundary_error_tips));
        }
        return isInvalid;
    }


    /**
     * Removes three files that share the name PathHasher.hash(original path): the vault copy under
     * StoragePaths.encryptDir, the copy inside selectedFolder, and the bean's temp file. It then
     * clears the object cache entry, decrements the stored encode count and drops the folder
     * cover.
     */
    private void deleteCurrentImage() {
        ThumbnailBean bean = thumbnailList.get(currentPosition);
        String condensingPath = PathHasher.hash(bean.getPath());
        String exportFilePath = selectedFolder + File.separator + condensingPath;//解密到相册的文件地址
        String encryptPath = StoragePaths.encryptDir + File.separator + condensingPath;//删除加密文件,保证保险箱中不存在
        FileUtils.delete(encryptPath);
        FileUtils.delete(bean.getTempPath());
        FileUtils.delete(exportFilePath);//导出到图库的资源存在，则删除
        // Saving null under the hashed name clears that item's cached object.
        ObjectCacheUtils.save(App.appContext, condensingPath, null);//这里要清除一下自己
        AppPrefs.subtractOneEncodeNum();
        // The folder cover is dropped without checking which item it names.
        removeFromCache(selectedFolder, condensingPath);


        // After 500 ms the toast, event, dialog dismissal and finish run together; the event
        // carries the deleted bean and its index for subscribers.
        new Handler().postDelayed(() -> {
            ToastUtils.show(getString(R.string.delete_finish));
            ArrayList<ThumbnailBean> listMap = new ArrayList<>();
            listMap.add(bean);
            DecodeEvent event = new DecodeEvent();
            event.setThumbnailBeanList(listMap);
            event.addIndexList(currentPosition);
            EventBus.getDefault().post(event);
            dismissConfirmDialog();
            finish();
        }, 500);

    }


    /**
     * When the stored "dialog_delete" flag is true, the image is deleted without prompting.
     * Otherwise the notice dialog is built and shown.
     */
    private void showDeleteConfirm() {
        // The stored value is the dialog's check state. For example, if the user ticks the box and
        // confirms, later deletions skip the notice.
        boolean confirm = (Boolean) AppPrefs.getPreference(activityContext, "dialog_delete", false);
        if (confirm) {
            deleteCurrentImage();
        } else {
            DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
            options.setTitle("用户须知");
            options.setContent("文件删除后，将无法恢复");
            options.setShowContent(true);
            options.setNegativeText("取消");
            options.setPositiveText("我知道了");

            deleteDialog = DialogFactory.getInstance().createNotifyDialogUnchecked(context, options, new DialogFactory.NotifyListener() {

                @Override
                public void onConfirm(AlertDialog dialog, boolean check) {
                    deleteCurrentImage();
                    // The check is saved on both confirm and cancel, so ticking the box and
                    // cancelling also suppresses future notices.
                    AppPrefs.putPreference(context, "dialog_delete", check);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog, boolean check) {
                    AppPrefs.putPreference(context, "dialog_delete", check);
                    dialog.dismiss();
                }
            });
            // Requires deleteDialog to have been built just above.
            showConfirmDialog();
        }
    }


    /**
     * Sets the title to the text after the last '/'. For example, "/a/b/IMG_1.jpg" gives
     * "IMG_1.jpg". An empty path, or one ending in '/', leaves the previous title unchanged.
     */
    private void updateTitle() {
        ThumbnailBean currentBean = thumbnailList.get(currentPosition);
        String path = currentBean.getPath();
        Log.d(TAG, "initTitle,path :" + path);
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf("/");
            if (index != -1 && index != (path.length() - 1)) {
                String fileName = path.substring(index + 1);
                tvTitle.setText(fileName);
            }
        }
    }


    private void setAsCover() {
        ThumbnailBean currentBean = thumbnailList.get(currentPosition);
        // The cover is stored as hash(folder) mapped to the encoded item path; removeFromCache
        // deletes the same key.
        String key = PathHasher.hash(selectedFolder);
        String value = PathEncoder.encode(currentBean.getPath());
        CacheUtils.put(key, value);
        Log.d(TAG, "thumb :" + currentBean.getTempPath());
        ToastUtils.show("设置封面成功！");
        // The screen closes 300 ms after the toast.
        new Handler().postDelayed(this::finish, 300);
    }

    /**
     * Leaving edit mode only relabels the button. Entering it shows a bottom dialog that cannot be
     * cancelled by back or an outside touch, so it closes only through one of its five callbacks.
     */
    private void toggleEditMode() {
        if (editMode) {
            tvRight.setText("编辑");
            editMode = false;
        } else {
            tvRight.setText("取消");
            editMode = true;

            AlertDialog dialog = DialogFactory.getInstance().createPicViewDialog(context, new DialogFactory.PicListener() {
                @Override
                public void onDelete(AlertDialog dialog) {
                    dialog.dismiss();
                    showDeleteConfirm();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    tvRight.setText("编辑");
                    editMode = false;
                    dialog.dismiss();
                }

                @Override
                public void onMove(AlertDialog dialog) {
                    dialog.dismiss();
                    // The bean is read when the button is tapped, so it is the page visible at
                    // that moment.
                    moveToFolder(thumbnailList.get(currentPosition));
                }

                @Override
                public void onExport(AlertDialog dialog) {
                    dialog.dismiss();
                    exportThumbnail(thumbnailList.get(currentPosition));
                }

                @Override
                public void onNail(AlertDialog dialog) {
                    //钉在相册上面
                    dialog.dismiss();
                    setAsCover();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            DialogUtils.setBottomWrapDialog(dialog);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.encrypt_activity_priview;
    }

    @Override
    public void loadAds() {
        Intent intent = getIntent();
        // The DATA extra is required, because addAll(null) throws NullPointerException.
        ArrayList<ThumbnailBean> thumbnailDataList = intent.getParcelableArrayListExtra(DATA_EXTRA_KEY);
        thumbnailList.addAll(thumbnailDataList);
        currentPosition = intent.getIntExtra(POSITION_EXTRA_KEY, 0);
        selectedFolder = intent.getStringExtra("select_folder");
        viewPager = findViewById(R.id.preview_view_pager);
        // The adapter receives this same list, so page index and list index always match.
        pagerAdapter = new PreviewFragmentPagerAdapter(getSupportFragmentManager(), thumbnailList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPosition);
        // Called directly so the title reflects the starting page.
        updateTitle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d(TAG, "onPageScrolled ;" + position);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected ;" + position);

        if (isPositionInvalid()) {
            return;
        }
        // The video is paused on the page being left, so the fragment is looked up before
        // currentPosition is overwritten.
        PreviewFragment previousFragment = pagerAdapter.getFragmentAt(currentPosition);
        if (previousFragment != null) {
            previousFragment.pauseVideo();
        }
        currentPosition = position;
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the @BindView fields and routes the two clicks to onViewClicked; this
        // must come after super.onCreate has set the layout.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                toggleEditMode();
                break;
        }
    }


    /**
     * 移动到其他文件夹
     *
     * @param thumbnailBean data
     */
    private void moveToFolder(ThumbnailBean thumbnailBean) {
        // An empty hash aborts without leaving the screen.
        String shortFileName = PathHasher.hash(thumbnailBean.getPath());
        if (TextUtils.isEmpty(shortFileName)) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        // The folder-change screen receives the item's path inside selectedFolder, not its vault
        // path.
        list.add(selectedFolder + File.separator + shortFileName);
        EncryptFolderChangeActivity.start(context, list, selectedFolder);
        finish();
    }

    @Override
    public void showConfirmDialog() {
        // deleteDialog is built by showDeleteConfirm.
        deleteDialog.show();
        DialogUtils.setCenterDialogWidthOnly(deleteDialog, 300);
    }


    /**
     * 导出到图库
     *
     * @param fromBean data
     */
    private void exportThumbnail(ThumbnailBean fromBean) {

        String shortFileName = PathHasher.hash(fromBean.getPath());
        if (TextUtils.isEmpty(shortFileName)) {
            return;
        }
        // fromPath is the vault copy and encryptPath is the copy inside selectedFolder, both named
        // by the hash.
        String fromPath = StoragePaths.encryptDir + File.separator + shortFileName;
        String encryptPath = selectedFolder + File.separator + shortFileName;

        // If the original file still exists, nothing is decoded. The copies are removed, the
        // counter is decremented and the album is told, just as on delete.
        if (FileUtils.exists(fromBean.getPath())) {
            //导出到图库的资源存在，则删除
            FileUtils.delete(fromBean.getTempPath());
            FileUtils.delete(fromPath);
            FileUtils.delete(encryptPath);
            ObjectCacheUtils.save(App.appContext, PathHasher.hash(fromBean.getPath()), null);
            AppPrefs.subtractOneEncodeNum();
            ArrayList<ThumbnailBean> listMap = new ArrayList<>();
            listMap.add(fromBean);
            DecodeEvent event = new DecodeEvent();
            event.setThumbnailBeanList(listMap);
            event.addIndexList(currentPosition);
            EventBus.getDefault().post(event);
            finish();
        } else {
            //执行导出操作
            EncryptBean encryptBean = new EncryptBean(fromBean.getTempPath(), fromPath, fromBean.getPath(), fromBean.getDate(), encryptPath);
            // The callbacks arrive from the thread-pool task, so all UI work is posted with
            // runOnUiThread.
            startExport(encryptBean, new ThumbnailCallbacks.ThumbnailCallback() {
                @Override
                public void onDecodeStart() {
                    runOnUiThread(() -> {
                        showLoading();
                        LogHelper.log(getTag(), "export onDecodeStart ");
                    });
                }

                @Override
                public void onDecodeSuccess(EncryptBean info) {
                    runOnUiThread(() -> {
                        hideLoading();
                        // On success the same bookkeeping as a deletion runs: the count is
                        // decremented, the cache entry is cleared and the event is posted before
                        // the screen closes.
                        AppPrefs.subtractOneEncodeNum();
                        ObjectCacheUtils.save(App.appContext, PathHasher.hash(fromBean.getPath()), null);
                        ArrayList<ThumbnailBean> listMap = new ArrayList<>();
                        listMap.add(fromBean);
                        DecodeEvent event = new DecodeEvent();
                        event.setThumbnailBeanList(listMap);
                        event.addIndexList(currentPosition);
                        EventBus.getDefault().post(event);
                        LogHelper.log(getTag(), "export onDecodeSuccess ");
                        finish();
                    });
                }

                @Override
                public void onDecodeFailed(String path) {
                    runOnUiThread(() -> {

                        // On failure only the spinner is hidden, so the screen stays open and the
                        // count and cache are untouched.
                        hideLoading();
                        LogHelper.log(getTag(), "export onDecodeFailed :" + path);
                    });
                }
            });
        }
        // This runs immediately in both branches, before the asynchronous decode has succeeded or
        // failed.
        removeFromCache(selectedFolder, shortFileName);
    }

    /**
     * rootPath becomes selectedFolder and currentPosition becomes the starting page; dataList must
     * not be null.
     */
    public static void launch(Context context, ArrayList<ThumbnailBean> dataList, int currentPosition, int sourceType, String rootPath) {
        Intent intent = new Intent(context, EncryptPreviewActivity.class);
        intent.putParcelableArrayListExtra(DATA_EXTRA_KEY, dataList);
        intent.putExtra("select_folder", rootPath);
        intent.putExtra(POSITION_EXTRA_KEY, currentPosition);
        intent.putExtra(SOURCE_TYPE_EXTRA_KEY, sourceType);
        context.startActivity(intent);
    }


    @Override
    public void dismissConfirmDialog() {
        // No dialog exists when the stored flag skipped the notice.
        if (deleteDialog != null) deleteDialog.dismiss();
    }

    @Override
    public void initListeners() {
    }


    @Override
    public void beginExport(Bundle savedInstanceState) {
        initWindow();
        context = this;
        // showLoading and hideLoading use this dialog, so they rely on this method having run.
        loadingDialog = DialogFactory.getInstance().createLoadingDialog(this, getString(R.string.export_resource), false);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * 移除缓存
     *
     * @param folderPath dir
     * @param filePath   file
     */
    private void removeFromCache(String folderPath, String filePath) {
        // Removes the cover cached under the folder's hash, if it is non-empty.
        String cacheValue = CacheUtils.get(PathHasher.hash(folderPath), "");
        if (!TextUtils.isEmpty(cacheValue)) {
            CacheUtils.remove(PathHasher.hash(folderPath));
        }
    }

    /**
     * 启动导出操作
     *
     * @param encryptBean data
     * @param callback      callback
     */
    private void startExport(EncryptBean encryptBean, ThumbnailCallbacks.ThumbnailCallback callback) {

        // The temp file is preferred (fromAlbum false), then the folder copy (fromAlbum true). If
        // neither exists, only an error is logged, no callback fires and no spinner appears.
        if (FileUtils.exists(encryptBean.getTempPath())) {
            executeExport(encryptBean, callback, false);
        } else if (FileUtils.exists(encryptBean.getAlbumPath())) {
            executeExport(encryptBean, callback, true);
        } else {
            Log.e(TAG, "数据不存在，无法导出,path :" + encryptBean.getOriginalPath());
        }
    }


    /**
     * 执行导出资源操作
     *
     * @param encryptBean data
     * @param callback      callback
     * @param fromAlbum     检测资源是否为来着相册
     */
    private void executeExport(EncryptBean encryptBean, ThumbnailCallbacks.ThumbnailCallback callback, boolean fromAlbum) {
        DecodeTask decodeTask = new DecodeTask(callback, encryptBean, fromAlbum);
        // DecodeTask runs on the shared pool, which is why the callbacks above post their UI work
        // back to the main thread.
        ThreadPoolManager.getInstance().getExecutor().execute(decodeTask);
    }


    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

}
