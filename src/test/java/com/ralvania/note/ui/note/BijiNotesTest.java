/*
 * Tests the password book pages against the LitePal database under Robolectric. Each test signs in
 * uid 42 and works with NoteBean rows filtered by uid. It drives AddBijiActivity,
 * BijiDetailActivity, BijiFragment and ChooseTypeActivity by clicks, each followed by draining the
 * main looper. A note reaches the detail page as Gson JSON under note_bean, and the list passes a
 * tapped row the same way.
 */
package com.ralvania.note.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.bean.LoginBean;
import app.util.AppPrefs;

import com.google.gson.Gson;
import com.ralvania.note.R;
import com.ralvania.note.http.response.NoteBean;
import com.ralvania.note.ui.fragment.BijiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The password book: add, refuse, edit, list/delete and the account type pick. */
@RunWith(RobolectricTestRunner.class)
public class BijiNotesTest {
    /**
     * String form of the uid saved in login, since the uid column is queried with a string
     * argument.
     */
    private static final String UID = "42";

    @Before
    public void login() {
        LoginBean user = new LoginBean();
        user.setUid(42);
        AppPrefs.saveUser(user);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows whose uid column equals the given string.
     */
    private static List<NoteBean> rows(String uid) {
        return LitePal.where("uid = ?", uid).find(NoteBean.class);
    }

    private static NoteBean saved(String uid, String account) {
        // Saved at once so the row has a base id the tests can compare against.
        NoteBean note = new NoteBean(uid, "QQ", account, "pw", "", "", 2, 1);
        note.save();
        return note;
    }

    /**
     * Idles first so the RecyclerView has laid out its children. position is a child index, so it
     * only reaches items on screen.
     */
    private static void click(RecyclerView rv, int position) {
        idle();
        rv.getChildAt(position).performClick();
        idle();
    }

    private static BijiDetailActivity detail(NoteBean note) {
        // Passed as JSON, the same form the list sends.
        Intent intent = new Intent().putExtra("note_bean", new Gson().toJson(note));
        return Robolectric.buildActivity(BijiDetailActivity.class, intent).setup().get();
    }

    @Test
    public void addSavesRowForCurrentUser() {
        AddBijiActivity add = Robolectric.buildActivity(AddBijiActivity.class).setup().get();
        add.etAccount.setText("me@mail.example");
        add.etPwd.setText("secret");
        // Picks the second header entry; the type 2 and account-type text checked below come from
        // this choice.
        click(add.rvHeader, 1);
        add.tvAdd.performClick();
        idle();

        List<NoteBean> mine = rows(UID);
        assertEquals(1, mine.size());
        assertEquals("me@mail.example", mine.get(0).getAccount());
        assertEquals("secret", mine.get(0).getPwd());
        assertEquals(2, mine.get(0).getType());
        assertEquals("普通账号", mine.get(0).getAccountType());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void emptyPasswordRefused() {
        AddBijiActivity add = Robolectric.buildActivity(AddBijiActivity.class).setup().get();
        add.etAccount.setText("me");
        // An account without a password is refused with a toast, nothing is saved and the page
        // stays open.
        add.tvAdd.performClick();
        idle();

        assertEquals("密码为空", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(UID).isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void detailEditUpdatesTheRow() {
        NoteBean note = saved(UID, "old");
        BijiDetailActivity detail = detail(note);
        assertEquals("old", detail.etAccount.getText().toString());
        // The detail page fills in the note's account and its tag before any edit.
        assertEquals("邮箱", detail.tvTag.getText().toString());

        detail.etAccount.setText("new");
        detail.tvAdd.performClick();
        idle();

        List<NoteBean> mine = rows(UID);
        assertEquals(1, mine.size());
        assertEquals("new", mine.get(0).getAccount());
        // Same base id: the edit updates the existing row instead of adding one.
        assertEquals(note.getBaseObjId(), mine.get(0).getBaseObjId());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void listShowsOwnNotesOpensAndLongPressDeletes() {
        saved(UID, "a1");
        NoteBean second = saved(UID, "a2");
        // A row of another uid, which the list must leave out.
        saved("7", "someone else");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BijiFragment list = new BijiFragment();
        // commitNow attaches the fragment synchronously, so its views exist before idling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        idle();
        assertEquals(2, list.adapter.getItemCount());

        // Child 1 is the second note, whose id must arrive in the started Intent.
        click(list.rvData, 1);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(BijiDetailActivity.class.getName(), open.getComponent().getClassName());
        NoteBean passed = new Gson().fromJson(open.getStringExtra("note_bean"), NoteBean.class);
        assertEquals(second.getBaseObjId(), passed.getBaseObjId());

        // A long press on the first child asks for confirmation, and btn_ok removes a1 from both
        // the database and the adapter.
        list.rvData.getChildAt(0).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(1, rows(UID).size());
        assertEquals("a2", rows(UID).get(0).getAccount());
        assertEquals(1, list.adapter.getItemCount());
    }

    @Test
    public void pickedTypeReachesOnlyItsRequester() {
        AddBijiActivity add = Robolectric.buildActivity(AddBijiActivity.class).setup().get();
        // A second page is open while the type is picked, to show the choice goes only to the page
        // that asked.
        BijiDetailActivity detail = detail(saved(UID, "x"));
        add.rlHeader.performClick();
        idle();
        // The chooser is built from the Intent that add started, which ties its answer to add.
        Intent request = shadowOf(add).getNextStartedActivity();
        ChooseTypeActivity chooser = Robolectric.buildActivity(ChooseTypeActivity.class, request).setup().get();

        // Child 2 is the entry with type id 2.
        click(chooser.rvHeader, 2);

        assertEquals("微信", add.tvType.getText().toString());
        assertEquals(2, add.selectedType.getTypeId());
        assertEquals("QQ", detail.tvType.getText().toString());
        // The detail page keeps its shown type and has nothing selected.
        assertNull(detail.selectedType);
        assertTrue(chooser.isFinishing());
    }
}
