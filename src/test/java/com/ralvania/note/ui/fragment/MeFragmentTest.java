/*
 * Drives the account features of MainActivity's settings tab end to end under Robolectric, against
 * a fresh local StubServer. setUp starts the server and passes its address through the server.url
 * property. It then runs the splash so a device account is created, opens MainActivity on its
 * third tab, and keeps the MeFragment found there. Pages the fragment starts are read from the
 * next started Intent and built with open, which records each controller so tearDown closes them
 * before MainActivity and the server. Work done off the main thread is waited on with idleUntil,
 * which pumps the main looper while the real thread sleeps.
 */
package com.ralvania.note.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_third.qq.ui.TencentLoginActivity;
import apache.rio.kluas_third.qq.ui.TencentShareActivity;

import app.stub.server.StubServer;
import app.util.AppPrefs;

import com.ralvania.note.AdLunchActivity;
import com.ralvania.note.R;
import com.ralvania.note.ui.home.MainActivity;
import com.ralvania.note.ui.login.LoginActivity;
import com.ralvania.note.ui.me.FeedBackActivity;
import com.ralvania.note.ui.me.KefuActivity;
import com.ralvania.note.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The account jobs of the settings tab, through MainActivity's "个人设置" tab and the pages it opens,
 * against the stub server; the QQ and WeChat apps are their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * A new server each test, so nothing stored on it carries over; it is stopped last in
     * tearDown.
     */
    StubServer server;
    ActivityController<MainActivity> main;
    MeFragment me;
    /**
     * The uid the splash got for this device. Later checks compare against it to tell a binding to
     * the same account (uid kept) from a switch to another visitor account (uid changed).
     */
    int deviceUid;
    /**
     * Controllers built by open, destroyed in tearDown in the order they were opened. A test that
     * destroys one itself removes it from here first, so it is not torn down twice.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // Set before the splash runs, so whatever reads this property at startup sees this test's
        // server.
        System.setProperty("server.url", server.url());
        // Granted up front so the permission checks in the splash and MainActivity pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE);
        // the splash saves this device's account, as on a first start
        AppPrefs.putPreference(RuntimeEnvironment.getApplication(), "show_policy", false);
        // setup returns before the account answer has been stored, hence the wait that follows.
        Robolectric.buildActivity(AdLunchActivity.class).setup();
        // Until a login answer is stored, the token reads as the string "null", so the wait is for
        // any other value; setUp fails if that never happens within idleUntil's rounds.
        idleUntil(() -> !"null".equals(AppPrefs.getUser().getToken()));
        deviceUid = AppPrefs.getUser().getUid();
        // The freshly made account counts as a placeholder user, and every test starts from that
        // state.
        assertTrue(AppPrefs.isPlaceholderUser());

        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Child 2 of the tab indicator is the settings tab; selecting it makes the pager attach
        // MeFragment.
        main.get().tabIndicator.getChildAt(2).performClick();
        idle();
        // If several MeFragments were attached, the last one wins. If none was, me stays null and
        // the tests fail on first use.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                me = (MeFragment) fragment;
            }
        }
        // the splash's start of MainActivity is not looked at
        shadowOf(main.get()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // the pages leave EventBus as they close
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy in that order, as the system would, so each page's teardown
            // code runs.
            controller.pause().stop().destroy();
        }
        // MainActivity closes after the pages it started, and the server stops only after every
        // activity is gone.
        main.pause().stop().destroy();
        server.stop();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the page to resumed; the controller is kept so tearDown can close the page.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void idle() {
        // Runs every task queued on the paused main looper up to now; work on other threads is not
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleUntil(BooleanSupplier done) {
        // At most 300 rounds, each advancing 20 ms of looper time and sleeping 10 ms of real time.
        // That is about 3 s of wall time for server threads, and the loop stops as soon as done
        // holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt aborts the test rather than being swallowed.
                throw new RuntimeException(e);
            }
        }
        // Checked once more after the loop, so a timeout fails here instead of letting the test
        // continue.
        assertTrue(done.getAsBoolean());
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static Intent started(Activity activity, Class<?> cls) {
        // Pops the next queued start from the activity's shadow, since Robolectric records starts
        // instead of launching them. With nothing queued the Intent is null and the component
        // lookup throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    String header() {
        // Cycling pause and resume re-runs the resume path the tests rely on to refresh tvName
        // from the stored account.
        main.pause().resume();
        idle();
        return me.tvName.getText().toString();
    }

    /** Opens the sign-in page from the visitor header and taps the given button. */
    LoginActivity tapLogin(int button) {
        // Only valid while signed out: the header must show the visitor text before it is tapped.
        assertEquals("游客模式", header());
        click(me.tvName);
        // The tap on the visitor name starts LoginActivity, and the page is built from that same
        // Intent.
        LoginActivity login = open(LoginActivity.class, started(me.activity, LoginActivity.class));
        click(login.findViewById(button));
        return login;
    }

    void assertBoundAndShown(LoginActivity login, String nickname) {
        // Waits for the sign-in page to finish. It then checks that the device uid was kept, so
        // the third-party account was bound to it rather than replacing it, and that the header
        // and quit button show the signed-in state.
        idleUntil(login::isFinishing);
        LoginBean user = AppPrefs.getUser();
        assertEquals(deviceUid, user.getUid());
        assertEquals(nickname, user.getNickname());
        assertEquals(nickname, header());
        assertEquals(View.VISIBLE, me.tvQuit.getVisibility());
    }

    @Test
    public void qqSignInBindsTheDeviceAccountAndTheHeaderShowsIt() {
        LoginActivity login = tapLogin(R.id.qq_login_btn);
        // Opening the QQ page that the sign-in page started completes the flow without any tap on
        // it.
        open(TencentLoginActivity.class, started(login, TencentLoginActivity.class));
        assertBoundAndShown(login, "qq-standin");
    }

    @Test
    public void closingTheQqPageBeforeTheProfileAnswersDoesNotCrash() {
        LoginActivity login = tapLogin(R.id.qq_login_btn);
        // Only create runs, so the page is not resumed and its queued work stays on the looper for
        // the step below.
        ActivityController<TencentLoginActivity> qq = Robolectric.buildActivity(TencentLoginActivity.class,
                started(login, TencentLoginActivity.class)).create();
        // QQ's sign-in answers and asks for the profile; the page closes before that answer
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Destroying now means the profile answer arrives after the page is gone. The test passes
        // if nothing throws.
        qq.destroy();
        idle();
        // The half-finished sign-in leaves the visitor account in place.
        assertTrue(AppPrefs.isPlaceholderUser());
    }

    @Test
    public void weChatSignInBindsTheDeviceAccountAndTheHeaderShowsIt() {
        // No extra page is opened here: tapping the WeChat button is enough for the sign-in page
        // to finish.
        assertBoundAndShown(tapLogin(R.id.wechat_login_btn), "wx-standin");
    }

    @Test
    public void aWeChatCodeThatGivesNoAccountShowsTheErrorAndStaysOnTheSignInPage() {
        // Opened directly rather than from the settings tab, since only the reply handling is
        // under test.
        LoginActivity login = open(LoginActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "expired";
        // postResp hands the reply to the app in place of the WeChat entry page; the test expects
        // no account for the code "expired".
        WXEntryActivity.postResp(resp);
        // String.valueOf turns a missing toast into "null" instead of a null dereference. Only the
        // prefix of the error text is matched.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("微信登录异常"));
        assertFalse(login.isFinishing());
        assertTrue(AppPrefs.isPlaceholderUser());
    }

    @Test
    public void logOutAndDeleteAccountFallBackToADeviceSession() {
        LoginActivity login = tapLogin(R.id.wechat_login_btn);
        idleUntil(login::isFinishing);
        // the finished page is destroyed and leaves EventBus, as the system does
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // Kept so the logout wait can tell when a new session has been stored.
        String token = AppPrefs.getUser().getToken();

        // log out: the device gets a visitor account; the WeChat id still signs in to its own account
        click(me.tvQuit);
        // The click on tvQuit shows a confirm dialog, and its btn_ok confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Waits for a different token and a non-zero uid together, so the checks below see a
        // complete new visitor account.
        idleUntil(() -> !token.equals(AppPrefs.getUser().getToken()) && AppPrefs.getUser().getUid() != 0);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.isPlaceholderUser());
        // The visitor uid differs from deviceUid, yet the next WeChat sign-in gives deviceUid
        // back. That shows the binding survived the logout.
        assertNotEquals(deviceUid, AppPrefs.getUser().getUid());
        assertBoundAndShown(tapLogin(R.id.wechat_login_btn), "wx-standin");

        // delete account: the server drops it, and the device is back to its visitor account
        click(me.tvDestory);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The placeholder flag turning true marks that the deletion answer was handled.
        idleUntil(AppPrefs::isPlaceholderUser);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        // Not deviceUid, which was the account bound to WeChat and then deleted.
        assertNotEquals(deviceUid, AppPrefs.getUser().getUid());
        assertEquals("游客模式", header());
        // When signed out, the quit button keeps its space (INVISIBLE) while the delete button is
        // removed from layout (GONE).
        assertEquals(View.INVISIBLE, me.tvQuit.getVisibility());
        assertEquals(View.GONE, me.tvDestory.getVisibility());
    }

    @Test
    public void aRefusedLogOutOrDeletionClosesTheLoadingDialog() {
        // Fakes a signed-in user by writing a bean with token "revoked" into login_info. The
        // header check below shows getUser reads that toString form back.
        LoginBean user = AppPrefs.getUser();
        user.setNickname("wx-standin");
        user.setToken("revoked");
        AppPrefs.putPreference(me.activity, "login_info", user.toString());
        assertEquals("wx-standin", header());
        // Same steps for logout and for deletion: each must show a loading dialog after
        // confirming, and close it once the refusal arrives.
        for (View button : new View[]{me.tvQuit, me.tvDestory}) {
            click(button);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // After confirming, the latest dialog is the loading one, not the confirm dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            idleUntil(() -> !loading.isShowing());
        }
        // Refused calls leave the stored session untouched.
        assertEquals("revoked", AppPrefs.getUser().getToken());
    }

    @Test
    public void shareInfoIsFetchedAndSentByWeChatAndQq() {
        // share_info is fetched in the background after start; sharing is only tried once it holds
        // the download link.
        idleUntil(() -> ((String) AppPrefs.getPreference(me.activity, "share_info", "")).contains("https://note.example.com/download"));

        click(me.menuShare);
        // WeChat sharing answers asynchronously with a success toast, which is what the wait looks
        // for.
        ShadowDialog.getLatestDialog().findViewById(R.id.chare_wechat_btn).performClick();
        idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        click(me.menuShare);
        ShadowDialog.getLatestDialog().findViewById(R.id.chare_qq_btn).performClick();
        idle();
        // The QQ path instead starts TencentShareActivity, with its parameters in a bundle under
        // KEY_SHARE_PARAMS carrying the fetched link as targetUrl.
        Intent intent = started(me.activity, TencentShareActivity.class);
        Bundle params = intent.getBundleExtra(TencentShareActivity.KEY_SHARE_PARAMS);
        assertEquals("私密笔记", params.getString("title"));
        assertEquals("https://note.example.com/download", params.getString("targetUrl"));
        // Running the share page ends the share; the test waits until it finishes.
        Activity share = open(TencentShareActivity.class, intent);
        idleUntil(share::isFinishing);
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndStoredOtherwise() {
        click(me.menuFeedback);
        FeedBackActivity page = open(FeedBackActivity.class, started(me.activity, FeedBackActivity.class));
        // Empty text is refused locally with an error on the field, and nothing reaches the
        // server.
        click(page.tvUpload);
        assertEquals("请输入反馈内容", page.etSuggestion.getError().toString());
        assertEquals(0, server.feedbacks().size());

        // Surrounding spaces are stripped before sending, as the stored content shows.
        page.etSuggestion.setText(" 希望支持导出 ");
        click(page.tvUpload);
        idleUntil(() -> server.feedbacks().size() == 1);
        Map<String, String> stored = server.feedbacks().get(0);
        assertEquals("希望支持导出", stored.get("content"));
        // Feedback carries the device uid as a string.
        assertEquals(String.valueOf(deviceUid), stored.get("uid"));
        // A dialog shown after the upload marks that the server's answer was handled.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void supportOpensAQqChatWithTheFetchedNumber() {
        click(me.menuKefu);
        KefuActivity page = open(KefuActivity.class, started(me.activity, KefuActivity.class));
        // The number is fetched when the page opens, so the tap waits for it.
        idleUntil(() -> "800012345".equals(page.qqNumber));
        click(page.tvKefu);
        // The chat is an ACTION_VIEW Intent whose data carries uin= followed by the fetched
        // number.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().contains("uin=800012345"));
    }
}
