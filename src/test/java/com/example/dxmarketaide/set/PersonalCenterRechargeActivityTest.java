/*
 * Tests of the bean and duration recharge screens for a signed-in person. Each purchase opens an
 * order on the server and the simulated payment is cancelled. Only after ChargeEndpoints.markPaid
 * does WeChat's success callback credit the account; a callback for an unpaid order is refused.
 * The third test shows that choosing WeChat with no WeChat client installed still creates an order
 * but credits nothing.
 */
package com.example.dxmarketaide.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.HookCheckBox;
import com.example.dxmarketaide.custom.UpAndDownSetTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;
import server.ChargeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterRechargeActivityTest {

    private final Payments screens = new Payments();
    private AppServer server;
    private AppServer.Account account;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        account = server.addPerson("13800000001", "123456");
        Screen.signIn(account);
    }

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void beansArriveOnlyForAPaidOrder() {
        PersonageBalanceActivity balance = screens.open(PersonageBalanceActivity.class);
        // A new account starts with a balance of 0.
        assertEquals("0", Screen.text(balance, R.id.tv_personal_money));
        balance.findViewById(R.id.tv_go_pay).performClick();
        PersonalCenterRechargeActivity recharge = screens.open(PersonalCenterRechargeActivity.class,
                Screen.assertOpens(PersonalCenterRechargeActivity.class, balance));

        RecyclerView tiers = Payments.tiles(recharge, R.id.rv_recharge, 6);
        // The total shown follows the tapped tile: tile 1 gives 50.
        Payments.tap(tiers, 1, R.id.rl_recharge);
        assertEquals("50", Screen.text(recharge, R.id.tv_recharge_gold_sum));
        recharge.findViewById(R.id.btn_input_by_place).performClick();
        Screen.waitForToast("支付已取消");
        // The cancelled attempt has already created exactly one order on the server.
        assertEquals(1, ChargeEndpoints.orders(account).size());
        assertEquals(0, account.remainder);

        // a success report alone, for an order nobody paid, credits nothing
        screens.weChatReportsPaid();
        // The app checks the order with the server, which still reports it unpaid, so nothing is
        // credited and the screen stays open.
        Screen.waitForToast("订单未支付");
        assertEquals(0, account.remainder);
        assertFalse(recharge.isFinishing());

        ChargeEndpoints.markPaid(Payments.lastOrder(account));
        screens.weChatReportsPaid();
        Screen.waitForToast("支付成功");
        assertTrue(recharge.isFinishing());
        PersonalSetActivity set = screens.open(PersonalSetActivity.class, Screen.assertOpens(PersonalSetActivity.class, recharge));
        UpAndDownSetTextView shown = set.findViewById(R.id.tv_personal_balance);
        // The set page fills in later, so the test waits until it shows 5200, the balance after
        // paying for tile 1.
        Screen.idleUntil(() -> "5200".equals(shown.getTvUp().getText().toString()));
        assertEquals(5200, account.remainder);
    }

    @Test
    public void aDurationPackageMovesTheExpiryDate() {
        // Captured before any purchase so the shift can be measured.
        long expiry = account.expireTime;
        PersonalCenterRechargeActivity recharge = screens.open(PersonalCenterRechargeActivity.class);
        // The rl_recharge_a view of tile 5 leaves for the duration screen and finishes this one.
        Payments.tap(Payments.tiles(recharge, R.id.rv_recharge, 6), 5, R.id.rl_recharge_a);
        assertTrue(recharge.isFinishing());
        PersonalRechargeDurationActivity duration = screens.open(PersonalRechargeDurationActivity.class,
                Screen.assertOpens(PersonalRechargeDurationActivity.class, recharge));

        RecyclerView packages = Payments.tiles(duration, R.id.rv_recharge, 4);
        // With no tap, the 3个月 package at index 1 is the one bought: its total reads 55 and the
        // expiry moves by 90 days.
        assertEquals("3个月", Screen.text(packages.getChildAt(1), R.id.tv_recharge_virtual_currency));
        assertEquals("55", Screen.text(duration, R.id.tv_recharge_gold_sum));
        duration.findViewById(R.id.btn_input_by_place).performClick();
        Screen.waitForToast("支付已取消");
        assertEquals(expiry, account.expireTime);

        ChargeEndpoints.markPaid(Payments.lastOrder(account));
        screens.weChatReportsPaid();
        Screen.waitForToast("支付成功");
        // 90 * 24 * 3600_000L is 7,776,000,000 ms, more than an int holds, so the long literal is
        // needed.
        assertEquals(expiry + 90 * 24 * 3600_000L, account.expireTime);
        PersonalSetActivity set = screens.open(PersonalSetActivity.class, Screen.assertOpens(PersonalSetActivity.class, duration));
        // Remaining validity must now begin with 9, that is, 90-odd days.
        Screen.idleUntil(() -> Screen.text(set, R.id.tv_personal_describe_validity).startsWith("有效期剩余9"));
    }

    @Test
    public void payingByWeChatNeedsWeChatAndLeavesTheOrderUnpaid() {
        PersonalCenterRechargeActivity recharge = screens.open(PersonalCenterRechargeActivity.class);
        Payments.tiles(recharge, R.id.rv_recharge, 6);
        HookCheckBox weChat = recharge.findViewById(R.id.hcb_pay_wx);
        HookCheckBox alipay = recharge.findViewById(R.id.hcb_pay_zfb);
        // Alipay is selected by default.
        assertTrue(alipay.getCheck());
        // Tapping the WeChat row moves the single choice from Alipay to WeChat.
        recharge.findViewById(R.id.ll_pay_wx).performClick();
        assertTrue(weChat.getCheck());
        assertFalse(alipay.getCheck());

        recharge.findViewById(R.id.btn_input_by_place).performClick();
        // Robolectric has no WeChat installed, yet the order was already created before this
        // check.
        Screen.waitForToast("您还没有安装微信客户端");
        assertEquals(1, ChargeEndpoints.orders(account).size());
        assertEquals(0, account.remainder);
    }
}
