package com.ralvania.note.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_third.alipay.event.AliPayEvent;
import app.note.core.util.ClickUtils;
import app.share.wx.api.WxStandIn;
import app.util.AppPrefs;

import com.ralvania.note.R;
import com.ralvania.note.ui.vip.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lib.kit.share.alipay.AlipayManager;

@RunWith(RobolectricTestRunner.class)
public class VipPayTest extends VipTestSupport {
    /** Alipay answers as they reach the app. */
    public static class AlipayAnswers {
        /**
         * One resultStatus per AliPayEvent, in arrival order; tests read it only after await.
         */
        public final List<String> statuses = new ArrayList<>();

        @Subscribe
        public void onAnswer(AliPayEvent event) {
            statuses.add(event.getResult().get("resultStatus"));
        }
    }

    AlipayAnswers alipay = new AlipayAnswers();
    List<ActivityController<VipActivity>> screens = new ArrayList<>();

    @Before
    public void listen() throws Exception {
        EventBus.getDefault().register(alipay);
        // Robolectric starts SystemClock anew for each test, while ClickUtils keeps its last click.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // With the field at minus MIN_INTERVAL, a clock reading of 0 is already MIN_INTERVAL past
        // the last click.
        lastClick.setLong(null, -ClickUtils.MIN_INTERVAL);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(alipay);
        for (ActivityController<VipActivity> screen : screens) {
            // A test that closes a screen itself removes it from this list first, so each screen
            // is torn down only once.
            screen.pause().stop().destroy();
        }
        // Both allow flags are static and are reset to refusing here.
        WxStandIn.allowPay(false);
        AlipayManager.allowNextPayment(false);
    }

    VipActivity vipScreen() throws InterruptedException {
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class,
                new Intent().putExtra("out_side_pay", 9527)).setup();
        screens.add(controller);
        VipActivity screen = controller.get();
        // Waits for the three products from the server; index 2 must be preselected on every
        // opening, because both tests pay for that product.
        await(() -> screen.products.size() == 3);
        assertEquals(2, screen.selectedIndex);
        return screen;
    }

    static void pay(VipActivity screen) {
        // Lets pending main-looper posts run before the pay button is clicked.
        idle();
        click(screen.tvPay);
    }

    @Test
    public void ordersEndUnpaidAndTheAccountStaysNonVip() throws Exception {
        // No payment is allowed in this test, so both attempts below must end unpaid.
        LoginBean user = deviceAccount("device-unpaid");
        VipActivity screen = vipScreen();
        pay(screen);
        await(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));

        // Switching to Alipay checks cbAli and clears cbWx, so the second attempt goes through
        // AlipayManager.
        click(screen.aliRela);
        assertTrue(screen.cbAli.isChecked());
        assertFalse(screen.cbWx.isChecked());
        pay(screen);
        await(() -> alipay.statuses.size() == 1);
        // Any status other than "9000" must leave the account as it was.
        assertNotEquals("9000", alipay.statuses.get(0));
        idle();
        // Checked on both sides, through the server's /api/v1/token and through the device's saved
        // flag; the screen must also stay open.
        assertFalse(serverAccount(user.getToken()).getIsVip());
        assertFalse(AppPrefs.isVip());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void paymentsTheTestAllowsMakeTheAccountVipThenRenewIt() throws Exception {
        // signedInAccount binds a WeChat id first, so the paying account is not a visitor.
        LoginBean user = signedInAccount("device-paid");
        VipActivity screen = vipScreen();
        click(screen.aliRela);
        // Set just before the click, so only this Alipay payment is let through.
        AlipayManager.allowNextPayment(true);
        pay(screen);
        // The server state is read only after the app has saved the VIP flag.
        await(AppPrefs::isVip);
        LoginBean held = serverAccount(user.getToken());
        assertTrue(held.getIsVip());
        // StubServer.payNotify starts a non-VIP account from today, so this product's 12 months
        // give today plus 12 months.
        assertEquals(LocalDate.now().plusMonths(12).toString(), held.getVipExpireDate());
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tip.findViewById(R.id.dialog_content)).getText().toString().startsWith("恭喜您成为尊贵的VIP会员"));
        click(tip.findViewById(R.id.btn_ok));
        // The tip's OK button finishes the VIP screen; it is removed from screens here so @After
        // does not tear it down again.
        assertTrue(screen.isFinishing());
        screens.remove(0).pause().stop().destroy();

        VipActivity again = vipScreen();
        WxStandIn.allowPay(true);
        pay(again);
        // Waits for a dialog other than the first tip, which is the renewal message.
        await(() -> ShadowDialog.getLatestDialog() != tip);
        TextView renewal = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("尊敬的VIP会员，您已续费成功，谢谢您的支持！", renewal.getText().toString());
        // payNotify extends from the current vipUntil while the account is still VIP, so today
        // plus 12 months, plus 12 more, gives today plus 24 months.
        assertEquals(LocalDate.now().plusMonths(24).toString(), serverAccount(user.getToken()).getVipExpireDate());
    }
}
