package com.ralvania.note.ui.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralvania.note.ui.encrypt.HiddenAlbumTest.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralvania.note.R;
import com.ralvania.note.ui.fragment.PreviewFragment;
import com.ralvania.note.ui.picker.MediaLoderActivity;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;

import app.note.core.media.util.StoragePaths;
import app.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import picker.thumbnail.PathHasher;

/** Album "add" through the device media picker, and the full-screen preview of a hidden item. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {
    File camera;
    File dir;
    final List<ActivityController<?>> screens = new ArrayList<>();

    /** MediaStore stand-in for the test: one table of rows, queried as given. */
    public static class FakeMediaStore extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT,"
                    + " date_modified INTEGER, media_type INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        LoginBean user = new LoginBean();
        user.setUid(7);
        AppPrefs.saveUser(user);
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        dir = new File(StoragePaths.albumDir, "旅行");
        dir.mkdirs();
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void closeScreens() throws Exception {
        HiddenAlbumTest.settle();
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    /** A file in the camera folder, entered in MediaStore the way the system scanner would. */
    File photo(String name, int seed) throws Exception {
        File file = new File(camera, name);
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * seed);
        Files.write(file.toPath(), bytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, seed);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    EncryptActivity album() {
        return start(EncryptActivity.class, new Intent(App.appContext, EncryptActivity.class)
                .putExtra("select_folder", dir.getAbsolutePath()).putExtra("select_name", dir.getName()));
    }

    /** "Add" on the album, past the notice; returns the picker it opened (once it lists n items), or null. */
    MediaLoderActivity add(EncryptActivity ea, int n) throws Exception {
        ea.tvAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_ok);
        if (ok != null) ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(ea).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(MediaLoderActivity.class.getName(), next.getComponent().getClassName());
        MediaLoderActivity picker = start(MediaLoderActivity.class, next);
        idleUntil(() -> picker.imageAdapter.getImages().size() == n);
        return picker;
    }

    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedImagesEndHiddenInAlbum() throws Exception {
        File a = photo("IMG_1.jpg", 3);
        File b = photo("IMG_2.jpg", 5);
        EncryptActivity ea = album();
        MediaLoderActivity picker = add(ea, 2);
        // Newest first, after the camera cell.
        assertEquals(b.getPath(), picker.imageAdapter.getImages().get(0).getPath());
        row(picker.rvImage, 1).findViewById(R.id.iv_select).performClick();
        row(picker.rvImage, 2).findViewById(R.id.iv_select).performClick();
        assertEquals("导入(2/5)", picker.tvConfirm.getText().toString());
        picker.btnConfirm.performClick();

        idleUntil(() -> ea.albumList.size() == 2);
        assertTrue(picker.isFinishing());
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(new File(dir, PathHasher.hash(a.getPath())).isFile());
        assertTrue(new File(dir, PathHasher.hash(b.getPath())).isFile());
        assertEquals(2, AppPrefs.getEncodeNum());
    }

    @Test
    public void sixthItemRefusedForNonVip() throws Exception {
        photo("IMG_3.jpg", 7);
        photo("IMG_4.jpg", 9);
        for (int i = 0; i < 4; i++) AppPrefs.addEncodeNum();
        EncryptActivity ea = album();
        MediaLoderActivity picker = add(ea, 2);
        row(picker.rvImage, 1).findViewById(R.id.iv_select).performClick();
        row(picker.rvImage, 2).findViewById(R.id.iv_select).performClick();
        assertEquals(1, picker.imageAdapter.getSelectedImages().size());
        assertEquals("非Vip用户最多加密5个资源，当前已达到最大限制", ShadowToast.getTextOfLatestToast());

        // With five hidden, "add" offers VIP instead of the picker.
        AppPrefs.addEncodeNum();
        assertNull(add(ea, 2));
    }

    @Test
    public void previewShowsHiddenItemAndDeleteUpdatesAlbum() throws Exception {
        File a = photo("IMG_5.jpg", 11);
        byte[] bytes = Files.readAllBytes(a.toPath());
        EncryptActivity ea = album();
        MediaLoderActivity picker = add(ea, 1);
        row(picker.rvImage, 1).findViewById(R.id.iv_select).performClick();
        picker.btnConfirm.performClick();
        idleUntil(() -> ea.albumList.size() == 1);

        row(ea.rvAlbum, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EncryptPreviewActivity preview = start(EncryptPreviewActivity.class, shadowOf(ea).getNextStartedActivity());
        assertEquals("IMG_5.jpg", preview.tvTitle.getText().toString());
        idleUntil(() -> !preview.getSupportFragmentManager().getFragments().isEmpty());
        PreviewFragment page = (PreviewFragment) preview.getSupportFragmentManager().getFragments().get(0);
        SubsamplingScaleImageView image = page.getView().findViewById(R.id.id_iv_image);
        File plain = new File(StoragePaths.tempDir, PathHasher.hash(a.getPath()));
        idleUntil(image::hasImage);
        assertArrayEquals(bytes, Files.readAllBytes(plain.toPath()));

        preview.tvRight.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idleUntil(() -> ea.albumList.isEmpty() && preview.isFinishing());
        assertFalse(new File(dir, PathHasher.hash(a.getPath())).exists());
        assertEquals(0, AppPrefs.getEncodeNum());
    }
}
