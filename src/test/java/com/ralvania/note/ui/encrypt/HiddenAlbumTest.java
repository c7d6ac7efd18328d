/*
 * Checks what the album screen does with hidden items: hiding posted on EventBus as a
 * PickDataEvent, export back to the original path, delete, move to another album, album rename and
 * delete in MimiFragment, cover caching, and delete from the preview. Helpers write camera files
 * and album folders, open EncryptActivity on a folder, and drive its edit menu through act;
 * clickRow lays a RecyclerView out so its rows exist. Album work runs on ThreadPoolManager's
 * executor, so settle and idleUntil, which AlbumPickerTest also uses, wait for it and run the main
 * looper before assertions and before screens close.
 */
package com.ralvania.note.ui.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;

import app.config.media.picker.util.SettingsManager;
import app.module.core.data.codec.task.ThreadPoolManager;
import app.module.core.data.util.CacheUtils;
import app.note.core.media.util.ObjectCacheUtils;
import app.note.core.media.util.PathEncoder;
import app.note.core.media.util.StoragePaths;
import app.util.AppPrefs;

import com.ralvania.note.R;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;
import com.ralvania.note.picker.event.PickDataEvent;
import com.ralvania.note.ui.fragment.MimiFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import picker.thumbnail.PathHasher;

@RunWith(RobolectricTestRunner.class)
public class HiddenAlbumTest {
    File camera;
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        LoginBean user = new LoginBean();
        user.setUid(7);
        AppPrefs.saveUser(user);
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
    }

    /** Closes the screens opened so far (the album screen leaves the event bus). */
    @After
    public void closeScreens() throws Exception {
        settle();
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        screens.clear();
    }

    /**
     * Lets the album workers finish (thumbnails, cover write-back) and their answers reach the
     * still-open screens, so that none
     * lands on a closed screen in a later test. ButterKnife also takes clicks again only once the
     * main looper has run.
     */
    static void settle() throws Exception {
        ExecutorService pool = ThreadPoolManager.getInstance().getExecutor();
        for (int round = 0; round < 3; round++) {
            // Each marker task blocks in await until all three run at once, so a round ends only
            // when three workers are free together.
            CyclicBarrier allFree = new CyclicBarrier(3);
            List<Future<?>> marks = new ArrayList<>();
            for (int i = 0; i < 3; i++) marks.add(pool.submit(() -> allFree.await()));
            // The ten-second timeout turns a pool that never frees three workers into a test
            // failure rather than a hang.
            for (Future<?> mark : marks) mark.get(10, TimeUnit.SECONDS);
            // Results the workers posted to the main thread run here; they may submit more work,
            // which is why there are three rounds.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 passes, each moving the main looper clock 20 ms and sleeping 10 ms, give the
        // workers about three seconds of real time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // A final idle runs work posted after the last check, and the assertion fails the test if
        // the condition never became true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Same contents as AlbumPickerTest's photo but with no MediaStore row, since hide hands the
     * files to the screen directly.
     */
    File photo(String name, int seed) throws Exception {
        File file = new File(camera, name);
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * seed);
        Files.write(file.toPath(), bytes);
        return file;
    }

    File album(String name) {
        // Albums are folders directly under StoragePaths.albumDir.
        File dir = new File(StoragePaths.albumDir, name);
        dir.mkdirs();
        return dir;
    }

    EncryptActivity open(File dir) {
        Intent intent = new Intent(App.appContext, EncryptActivity.class)
                .putExtra("select_folder", dir.getAbsolutePath()).putExtra("select_name", dir.getName());
        ActivityController<EncryptActivity> c = Robolectric.buildActivity(EncryptActivity.class, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The picker hands the files to the album screen, which hides them. */
    void hide(EncryptActivity ea, File... files) throws Exception {
        ArrayList<ThumbnailBean> list = new ArrayList<>();
        long date = 1000;
        for (File f : files) {
            // The date is raised before each use, so the files get 2000, 3000 and so on, and later
            // files count as newer.
            list.add(new ThumbnailBean(f.getPath(), date += 1000, false, Uri.fromFile(f), 0, SettingsManager.TYPE_PHOTO));
        }
        int before = ea.albumList.size();
        // The open album screen receives the event only while it is registered on the bus, so the
        // screen must still be open.
        EventBus.getDefault().post(new PickDataEvent(list));
        // Hiding runs on workers; the list grows by the number of files once they are all hidden.
        idleUntil(() -> ea.albumList.size() == before + files.length);
    }

    static void clickRow(RecyclerView rv, int position, int childId) {
        // Idling first lets pending adapter updates land before layout, so the position refers to
        // current data.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** Edit, pick a menu action, select the row, confirm with the bottom button. */
    static void act(EncryptActivity ea, int menuId, int position) {
        // tvRight opens the edit menu, and menuId picks the action from that dialog.
        ea.tvRight.performClick();
        ShadowDialog.getLatestDialog().findViewById(menuId).performClick();
        clickRow(ea.rvAlbum, position, 0);
        // In edit mode tvAddMedia carries out the chosen action on the selected rows.
        ea.tvAddMedia.performClick();
    }

    static File inAlbum(File dir, File original) {
        // Hidden files are named by PathHasher.hash of the original path, so the stored file can
        // be checked without the screen.
        return new File(dir, PathHasher.hash(original.getPath()));
    }

    @Test
    public void hiddenItemLeavesGalleryAndExportRestoresIt() throws Exception {
        File original = photo("IMG_1.jpg", 3);
        byte[] bytes = Files.readAllBytes(original.toPath());
        File dir = album("旅行");
        EncryptActivity ea = open(dir);
        assertEquals(View.VISIBLE, ea.tvRight.getVisibility());
        assertEquals("编辑", ea.tvRight.getText().toString());
        hide(ea, original);

        assertFalse(original.exists());
        // The list still reports the original path, which export uses to restore it.
        assertEquals(original.getPath(), ea.albumList.get(0).getPath());
        File hidden = inAlbum(dir, original);
        assertTrue(hidden.isFile());
        // The stored bytes do not start with the original bytes, so the album does not hold a
        // plain copy.
        assertFalse(startsWith(Files.readAllBytes(hidden.toPath()), bytes));
        assertEquals(1, AppPrefs.getEncodeNum());

        act(ea, R.id.tv_export, 0);
        idleUntil(() -> original.exists() && ea.albumList.isEmpty());
        assertArrayEquals(bytes, Files.readAllBytes(original.toPath()));
        assertFalse(hidden.exists());
        assertEquals(0, AppPrefs.getEncodeNum());
        // The restored path was passed to the media scanner so the gallery can see it again.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(original.getPath()));
    }

    static boolean startsWith(byte[] all, byte[] head) {
        // head must not be longer than all, or indexing past the end of all throws.
        for (int i = 0; i < head.length; i++) if (all[i] != head[i]) return false;
        return true;
    }

    @Test
    public void deleteRemovesItemForGood() throws Exception {
        File original = photo("IMG_2.jpg", 5);
        File dir = album("旅行");
        EncryptActivity ea = open(dir);
        hide(ea, original);
        String hash = PathHasher.hash(original.getPath());

        act(ea, R.id.tv_delete, 0);
        // The notice's OK performs the delete, which is complete after the next idle.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ea.albumList.isEmpty());
        assertFalse(inAlbum(dir, original).exists());
        assertFalse(new File(StoragePaths.tempDir, hash).exists());
        // Delete does not restore the original to the gallery.
        assertFalse(original.exists());
        assertNull(ObjectCacheUtils.get(App.appContext, hash));
        assertEquals(0, AppPrefs.getEncodeNum());
    }

    @Test
    public void moveToAnotherAlbum() throws Exception {
        File original = photo("IMG_3.jpg", 7);
        File from = album("A");
        File to = album("B");
        EncryptActivity ea = open(from);
        hide(ea, original);

        act(ea, R.id.tv_move, 0);
        Intent next = shadowOf(ea).getNextStartedActivity();
        ActivityController<EncryptFolderChangeActivity> c = Robolectric.buildActivity(EncryptFolderChangeActivity.class, next).setup();
        screens.add(c);
        EncryptFolderChangeActivity chooser = c.get();
        // Only album B is offered, so the album the items come from is left out.
        idleUntil(() -> chooser.folders.size() == 1);
        assertEquals("B", chooser.folders.get(0).getName());
        clickRow(chooser.rvMimi, 0, 0);
        // Choosing B moves the item and the source screen drops it from its list.
        idleUntil(() -> ea.albumList.isEmpty());

        assertTrue(chooser.isFinishing());
        assertFalse(inAlbum(from, original).exists());
        assertTrue(inAlbum(to, original).exists());
        EncryptActivity other = open(to);
        idleUntil(() -> other.albumList.size() == 1);
    }

    MimiFragment albums() throws Exception {
        // A bare AppCompatActivity hosts MimiFragment, the album list.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screens.add(c);
        AppCompatActivity host = c.get();
        MimiFragment mf = new MimiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mf).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return mf;
    }

    @Test
    public void renameAndDeleteAlbum() throws Exception {
        File original = photo("IMG_4.jpg", 9);
        File dir = album("旅行");
        hide(open(dir), original);
        // The album screen is closed before the list opens, so both never run at once.
        closeScreens();

        MimiFragment mf = albums();
        // The list shows the album with its first item as cover and remembers it.
        idleUntil(() -> mf.folders.size() == 1
                && !CacheUtils.get(PathHasher.hash(dir.getPath()), "").isEmpty());
        // Settling lets the cover write-back finish and lets ButterKnife take clicks again before
        // the menu is opened.
        settle();
        clickRow(mf.rvMimi, 0, R.id.iv_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_content)).setText("海边");
        edit.findViewById(R.id.btn_ok).performClick();
        File renamed = new File(StoragePaths.albumDir, "海边");
        idleUntil(() -> mf.folders.size() == 1 && "海边".equals(mf.folders.get(0).getName()));
        assertFalse(dir.exists());
        assertTrue(inAlbum(renamed, original).exists());
        // The cover entry moves to the renamed path's key, leaving the old key empty.
        assertEquals("", CacheUtils.get(PathHasher.hash(dir.getPath()), ""));
        assertFalse(CacheUtils.get(PathHasher.hash(renamed.getPath()), "").isEmpty());
        settle();

        clickRow(mf.rvMimi, 0, R.id.iv_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Deleting an album removes its folder and its row, and the hidden count drops back to 0.
        idleUntil(() -> !renamed.exists() && mf.folders.isEmpty());
        assertEquals(0, AppPrefs.getEncodeNum());
        assertFalse(new File(StoragePaths.tempDir, PathHasher.hash(original.getPath())).exists());
        assertEquals("", CacheUtils.get(PathHasher.hash(renamed.getPath()), ""));
    }

    @Test
    public void coverIsShownAndClearedWithItsItem() throws Exception {
        File a = photo("IMG_5.jpg", 11);
        File b = photo("IMG_6.jpg", 13);
        File dir = album("旅行");
        EncryptActivity ea = open(dir);
        hide(ea, a, b);
        // Newest first: b, then a.
        assertEquals(a.getPath(), ea.albumList.get(1).getPath());
        // tv_nail on row 1 makes a the album cover, which stores a non-empty value under the
        // album's key.
        act(ea, R.id.tv_nail, 1);
        String key = PathHasher.hash(dir.getPath());
        assertFalse(CacheUtils.get(key, "").isEmpty());

        File tempA = new File(StoragePaths.tempDir, PathHasher.hash(a.getPath()));
        File tempB = new File(StoragePaths.tempDir, PathHasher.hash(b.getPath()));
        settle();
        closeScreens();
        // Both decoded copies are removed so the list must decode again.
        tempA.delete();
        tempB.delete();
        albums();
        // Opening the list decodes the cover, a, into tempDir.
        idleUntil(tempA::exists);
        settle();
        // After settling, b's copy is still absent, so the list decodes only the cover.
        assertFalse(tempB.exists());
        closeScreens();

        EncryptActivity again = open(dir);
        idleUntil(() -> again.albumList.size() == 2);
        act(again, R.id.tv_delete, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Checked straight after the click with no idling, so deleting the cover item clears the
        // cover key within the click.
        assertEquals("", CacheUtils.get(key, ""));
        assertEquals(1, again.albumList.size());
        assertEquals(b.getPath(), again.albumList.get(0).getPath());
    }

    /** "Don't ask again" ticked before: opening the preview deletes nothing, its Delete needs no notice. */
    @Test
    public void previewDeleteWithNoticeSkipped() throws Exception {
        File original = photo("IMG_7.jpg", 15);
        File dir = album("旅行");
        EncryptActivity ea = open(dir);
        hide(ea, original);
        // A stored true for dialog_delete stands for "don't ask again" on the delete notice.
        AppPrefs.putPreference(App.appContext, "dialog_delete", true);
        String key = PathHasher.hash(dir.getPath());
        // Caching the encoded path under the album key makes this item the album cover.
        CacheUtils.put(key, PathEncoder.encode(original.getPath()));
        clickRow(ea.rvAlbum, 0, 0);
        ActivityController<EncryptPreviewActivity> c = Robolectric.buildActivity(EncryptPreviewActivity.class,
                shadowOf(ea).getNextStartedActivity()).setup();
        screens.add(c);
        EncryptPreviewActivity preview = c.get();
        settle();
        // Opening the preview and letting workers finish must leave the hidden file in place.
        assertTrue(inAlbum(dir, original).exists());
        assertFalse(preview.isFinishing());

        preview.tvRight.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // With the notice skipped, the latest dialog is the menu, closed by the click, and delete
        // goes ahead.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> ea.albumList.isEmpty() && preview.isFinishing());
        assertFalse(inAlbum(dir, original).exists());
        // Deleting the cover item from the preview also clears the cover key.
        assertEquals("", CacheUtils.get(key, ""));
    }

    @Test
    public void moveScreenOpensWhenAlbumFolderCannotBeMade() throws Exception {
        String albums = StoragePaths.albumDir;
        // albumDir now points below a regular file, so no folder can be made under it.
        StoragePaths.albumDir = new File(photo("IMG_8.jpg", 17), "folders").getPath();
        try {
            // An empty source folder and an empty path list are enough to open the screen.
            Intent intent = new Intent(App.appContext, EncryptFolderChangeActivity.class).putExtra(EncryptFolderChangeActivity.EXTRA_SELECT_DIR, "")
                    .putStringArrayListExtra(EncryptFolderChangeActivity.EXTRA_SELECT_PATHS, new ArrayList<>());
            ActivityController<EncryptFolderChangeActivity> c = Robolectric.buildActivity(EncryptFolderChangeActivity.class, intent).setup();
            screens.add(c);
            settle();
            // The screen shows its empty state instead of failing when the album folder cannot be
            // made.
            assertEquals(View.VISIBLE, c.get().emptyRoot.getVisibility());
        } finally {
            // albumDir is static, so it is restored for the tests that follow.
            StoragePaths.albumDir = albums;
        }
    }
}
