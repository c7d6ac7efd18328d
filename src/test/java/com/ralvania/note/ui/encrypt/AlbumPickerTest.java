/*
 * Hides photos through the real picker path: each test registers a MediaStore provider under the
 * "media" authority, writes byte files into DCIM/Camera with matching rows, opens EncryptActivity
 * on one album folder and walks its add, select and confirm steps. Other tests drive
 * AlbumPagerAdapter's view pool, PreviewFragment closed before its load finishes, and
 * PickPreviewActivity across recreation. Every screen opened through start is kept in screens, and
 * closeScreens tears them down only after HiddenAlbumTest.settle has let the worker pool drain.
 * Background results are awaited with HiddenAlbumTest.idleUntil, which fails the test if the
 * condition never holds.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralvania.note.R;
import com.ralvania.note.adapter.AlbumPagerAdapter;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;
import com.ralvania.note.ui.fragment.PreviewFragment;
import com.ralvania.note.ui.picker.MediaLoderActivity;
import com.ralvania.note.ui.picker.PickPreviewActivity;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;

import app.config.media.picker.util.SettingsManager;
import app.module.core.data.codec.task.ThreadPoolManager;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import picker.thumbnail.PathHasher;

/** Album "add" through the device media picker, and the full-screen preview of a hidden item. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {
    /**
     * Folder under external storage where photo writes its files, the place the picker lists from.
     */
    File camera;
    /**
     * Album folder every test hides into; its name is also passed to the album screen as
     * select_name.
     */
    File dir;
    /**
     * Controllers of all screens opened through start, kept so closeScreens can pause, stop and
     * destroy each one after the test.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    /** MediaStore stand-in for the test: one table of rows, queried as given. */
    public static class FakeMediaStore extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLiteDatabase.create return an in-memory database, so rows vanish
            // with the provider between tests.
            db = SQLiteDatabase.create(null);
            // Column names match the MediaStore constants photo writes, so the picker's own
            // projections and selections resolve against this table.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT,"
                    + " date_modified INTEGER, media_type INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so image, video and file queries all read the same table, while
            // selection, arguments and sort order pass straight to SQLite.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the uri as MediaStore does; a failed insert gives an
            // id of -1.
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
        // The standard camera path under external storage, which the picker lists.
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        dir = new File(StoragePaths.albumDir, "旅行");
        dir.mkdirs();
        // MediaStore URIs use the authority "media", so registering the provider there routes
        // every resolver call on MediaStore URIs to it.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        // Both media read permissions are granted up front so the picker lists without stopping at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void closeScreens() throws Exception {
        // Workers are drained first so no late result reaches a screen that is already destroyed.
        HiddenAlbumTest.settle();
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    /** A file in the camera folder, entered in MediaStore the way the system scanner would. */
    File photo(String name, int seed) throws Exception {
        File file = new File(camera, name);
        byte[] bytes = new byte[3000];
        // Byte i is i times seed truncated to a byte; with seed 3 the bytes run 0, 3, 6 and wrap
        // after 255, so different seeds give different contents.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * seed);
        Files.write(file.toPath(), bytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The seed doubles as the modified time, so a larger seed lists as newer: seed 5 sorts
        // before seed 3.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, seed);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // Inserting through the resolver reaches FakeMediaStore, because its authority matches
        // this uri.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the screen through resume before the caller touches its views.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    EncryptActivity album() {
        // The two extras choose the folder the screen lists and the title it shows.
        return start(EncryptActivity.class, new Intent(App.appContext, EncryptActivity.class)
                .putExtra("select_folder", dir.getAbsolutePath()).putExtra("select_name", dir.getName()));
    }

    /** "Add" on the album, past the notice; returns the picker it opened (once it lists n items), or null. */
    MediaLoderActivity add(EncryptActivity ea, int n) throws Exception {
        // The notice may or may not appear, so the OK button is pressed only when the latest
        // dialog is showing and has one.
        ea.tvAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_ok);
        if (ok != null) ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No started screen means add offered something other than the picker, and null is
        // returned; sixthItemRefusedForNonVip relies on this.
        Intent next = shadowOf(ea).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(MediaLoderActivity.class.getName(), next.getComponent().getClassName());
        MediaLoderActivity picker = start(MediaLoderActivity.class, next);
        // The picker loads its list off the main thread, so this waits until exactly n images are
        // listed.
        idleUntil(() -> picker.imageAdapter.getImages().size() == n);
        return picker;
    }

    static View row(RecyclerView rv, int position) {
        // A RecyclerView has no child views until it is measured and laid out; a fixed 1080 by
        // 1920 pass creates holders for the visible positions so the lookup below is not null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedImagesEndHiddenInAlbum() throws Exception {
        File a = photo("IMG_1.jpg", 3);
        // Seed 5 makes b newer than a, so b is first in the image list.
        File b = photo("IMG_2.jpg", 5);
        EncryptActivity ea = album();
        MediaLoderActivity picker = add(ea, 2);
        // Newest first, after the camera cell.
        assertEquals(b.getPath(), picker.imageAdapter.getImages().get(0).getPath());
        // Adapter positions are one ahead of getImages indexes because position 0 is the camera
        // cell, so rows 1 and 2 are the two photos.
        row(picker.rvImage, 1).findViewById(R.id.iv_select).performClick();
        row(picker.rvImage, 2).findViewById(R.id.iv_select).performClick();
        // The label counts the two selections against the non-VIP limit of five.
        assertEquals("导入(2/5)", picker.tvConfirm.getText().toString());
        picker.btnConfirm.performClick();

        // Hiding runs on workers, so the test waits for both items to reach the album list.
        idleUntil(() -> ea.albumList.size() == 2);
        assertTrue(picker.isFinishing());
        assertFalse(a.exists());
        assertFalse(b.exists());
        // Each hidden file is named by PathHasher.hash of its original path, so it can be found
        // without the screen.
        assertTrue(new File(dir, PathHasher.hash(a.getPath())).isFile());
        assertTrue(new File(dir, PathHasher.hash(b.getPath())).isFile());
        assertEquals(2, AppPrefs.getEncodeNum());
    }

    @Test
    public void sixthItemRefusedForNonVip() throws Exception {
        photo("IMG_3.jpg", 7);
        photo("IMG_4.jpg", 9);
        // Four already counted leaves room for one: the first selection is accepted and the second
        // refused with the toast, so one stays selected.
        for (int i = 0; i < 4; i++) AppPrefs.addEncodeNum();
        EncryptActivity ea = album();
        MediaLoderActivity picker = add(ea, 2);
        row(picker.rvImage, 1).findViewById(R.id.iv_select).performClick();
        row(picker.rvImage, 2).findViewById(R.id.iv_select).performClick();
        assertEquals(1, picker.imageAdapter.getSelectedImages().size());
        assertEquals("非Vip用户最多加密5个资源，当前已达到最大限制", ShadowToast.getTextOfLatestToast());

        // With five hidden, "add" offers VIP instead of the picker.
        AppPrefs.addEncodeNum();
        // A fifth count reaches the limit, so add starts no picker and returns null.
        assertNull(add(ea, 2));
    }

    @Test
    public void previewShowsHiddenItemAndDeleteUpdatesAlbum() throws Exception {
        File a = photo("IMG_5.jpg", 11);
        // The bytes are read now because hiding removes the original.
        byte[] bytes = Files.readAllBytes(a.toPath());
        EncryptActivity ea = album();
        MediaLoderActivity picker = add(ea, 1);
        row(picker.rvImage, 1).findViewById(R.id.iv_select).performClick();
        picker.btnConfirm.performClick();
        idleUntil(() -> ea.albumList.size() == 1);

        // The album list has no camera cell, so position 0 is the hidden item itself.
        row(ea.rvAlbum, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EncryptPreviewActivity preview = start(EncryptPreviewActivity.class, shadowOf(ea).getNextStartedActivity());
        assertEquals("IMG_5.jpg", preview.tvTitle.getText().toString());
        // The preview pager adds its fragments after setup, so the page is awaited before it is
        // read.
        idleUntil(() -> !preview.getSupportFragmentManager().getFragments().isEmpty());
        PreviewFragment page = (PreviewFragment) preview.getSupportFragmentManager().getFragments().get(0);
        SubsamplingScaleImageView image = page.getView().findViewById(R.id.id_iv_image);
        // The preview decodes the hidden item into tempDir under the same hashed name, and that
        // copy must equal the original bytes.
        File plain = new File(StoragePaths.tempDir, PathHasher.hash(a.getPath()));
        idleUntil(image::hasImage);
        assertArrayEquals(bytes, Files.readAllBytes(plain.toPath()));

        preview.tvRight.performClick();
        // The menu's delete opens a notice whose OK confirms, so two dialogs are clicked in turn.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Delete finishes on workers; it is done once the album list is empty and the preview is
        // closing.
        idleUntil(() -> ea.albumList.isEmpty() && preview.isFinishing());
        assertFalse(new File(dir, PathHasher.hash(a.getPath())).exists());
        assertEquals(0, AppPrefs.getEncodeNum());
    }

    /** Quick swiping: a page leaves and its pooled view shows the next page before the first bitmap arrives. */
    @Test
    public void reusedPageViewShowsItsOwnImage() throws Exception {
        ArrayList<ThumbnailBean> beans = new ArrayList<>();
        // Square images of 40 and 60 pixels, so a bitmap's width shows which page it belongs to.
        for (int size : new int[]{40, 60}) {
            File f = new File(camera, "IMG_" + size + ".png");
            ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", f);
            beans.add(new ThumbnailBean(f.getPath(), size, false, Uri.fromFile(f), 0, SettingsManager.TYPE_PHOTO));
        }
        AlbumPagerAdapter adapter = new AlbumPagerAdapter(start(AppCompatActivity.class, new Intent()), beans);
        // One spare view, so each new page takes the view the last page left.
        adapter.photoPool.subList(1, 4).clear();
        FrameLayout pager = new FrameLayout(App.appContext);
        // Page 1, the 60 pixel image, loads first, which leaves its bitmap in memory for the later
        // reuse.
        PhotoView view = (PhotoView) adapter.instantiateItem(pager, 1);
        idleUntil(() -> view.getDrawable() != null);
        adapter.destroyItem(pager, 1, view);
        // Page 0 takes the view page 1 just gave back and starts loading the 40 pixel image.
        adapter.instantiateItem(pager, 0);
        // Page 0's bitmap is ready and waits for the main thread; page 1's comes from memory at once.
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        adapter.destroyItem(pager, 0, view);
        // The same view goes back to page 1 while page 0's result is still pending.
        adapter.instantiateItem(pager, 1);
        HiddenAlbumTest.settle();
        // After all pending work runs, the view must hold page 1's 60 pixel bitmap, not the late
        // 40 pixel one from page 0.
        assertEquals(60, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    /** A preview page of a plain image, shown in a screen of its own. */
    PreviewFragment page(AppCompatActivity host, boolean autoPlay) throws Exception {
        File a = photo("IMG_9.jpg", 19);
        ThumbnailBean bean = new ThumbnailBean(a.getPath(), 1, false, Uri.fromFile(a), 0, SettingsManager.TYPE_PHOTO);
        // The temp path is the plain file itself, so the page opens it without decoding.
        bean.setTempPath(a.getPath());
        bean.setAutoPlay(autoPlay);
        PreviewFragment page = new PreviewFragment();
        page.setThumbnail(bean);
        // commitNow attaches the fragment at once, so getView is not null when callers read it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void imagePageWithAutoPlayFlagOpens() throws Exception {
        PreviewFragment page = page(start(AppCompatActivity.class, new Intent()), true);
        SubsamplingScaleImageView image = page.getView().findViewById(R.id.id_iv_image);
        // idleUntil asserts, so the test fails if the image never loads.
        idleUntil(image::hasImage);
    }

    @Test
    public void pageClosedBeforeItsImageIsReady() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on worker threads go to the default handler, so it is swapped to record the
        // first one and restored before the assertion.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        CountDownLatch hold = new CountDownLatch(1);
        // Three tasks wait on the latch, keeping that many pool workers busy while the page is
        // added and removed.
        for (int i = 0; i < 3; i++) ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            try { hold.await(); } catch (InterruptedException ignored) { }
        });
        AppCompatActivity host = start(AppCompatActivity.class, new Intent());
        PreviewFragment page = page(host, false);
        // The page is removed while its load cannot yet run.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Releasing the latch lets the load run for a page that no longer has a view.
        hold.countDown();
        HiddenAlbumTest.settle();
        Thread.setDefaultUncaughtExceptionHandler(old);
        // Any exception thrown on a worker would have been recorded.
        assertNull(crash.get());
    }

    @Test
    public void pickPreviewKeepsItsImagesWhenRecreated() throws Exception {
        photo("IMG_10.jpg", 21);
        photo("IMG_11.jpg", 23);
        MediaLoderActivity picker = add(album(), 2);
        // Clicking the row body, not its select button, opens PickPreviewActivity on that image.
        row(picker.rvImage, 1).performClick();
        ActivityController<PickPreviewActivity> c = Robolectric.buildActivity(PickPreviewActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup();
        screens.add(c);
        c.get().tvSelect.performClick();
        // recreate destroys the screen and builds a new one from its saved state.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Both listed images and the single selection must survive recreation.
        assertEquals(2, c.get().vpImage.getAdapter().getCount());
        assertEquals("导入(1/5)", c.get().tvConfirm.getText().toString());
    }
}
