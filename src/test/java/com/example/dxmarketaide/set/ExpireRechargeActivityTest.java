/*
 * Robolectric tests of the path an expired account takes through the recharge screens. Each test
 * signs in an account whose expiry is one day in the past, drives the screens through a Payments
 * instance, and reads the account's state back from the server's login data. The first test shows
 * that a cancelled payment leaves the state at 过期, and that only an order marked paid on the
 * server, followed by WeChat's success callback, brings it back. The second test shows that
 * confirming the leave dialog on the duration screen clears the saved login and opens phone login.
 * Payments destroys every opened screen after each test.
 */
package com.example.dxmarketaide.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.login.RechargeWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import server.ChargeEndpoints;
import server.LoginEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ExpireRechargeActivityTest {

    /**
     * The application whose shared preferences hold the token and loginBean values that the
     * assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Payments screens = new Payments();
    private AppServer.Account account;

    @Before
    public void signInExpired() throws Exception {
        account = AppServer.start().addPerson("13800000003", "123456");
        // 24 * 3600_000L is 86,400,000 ms, one day, so the account is already expired when it
        // signs in. The L keeps the product in long.
        account.expireTime = System.currentTimeMillis() - 24 * 3600_000L;
        // This 500 is both what tv_personal_money must show and what must remain after the paid
        // order.
        account.remainder = 500;
        Screen.signIn(account);
    }

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void onlyAPaidOrderLetsTheAccountBackIn() {
        RechargeWebViewActivity tariff = screens.open(RechargeWebViewActivity.class);
        assertEquals("资费说明", Screen.text(tariff, R.id.tv_app_bar_title));
        tariff.findViewById(R.id.tv_go_pay).performClick();
        ExpireRechargeActivity expired = screens.open(ExpireRechargeActivity.class,
                Screen.assertOpens(ExpireRechargeActivity.class, tariff));
        assertEquals("500", Screen.text(expired, R.id.tv_personal_money));
        Dialog leave = back(expired);
        assertEquals("是否退出充值，点击确定将退出登录", Screen.text(leave, R.id.tv_bottom_dialog_content));
        // Cancelling must keep the screen alive; the second test shows that the confirm button
        // logs out instead.
        leave.findViewById(R.id.tv_bottom_dialog_cancel).performClick();
        assertFalse(expired.isFinishing());

        expired.findViewById(R.id.tv_go_pay).performClick();
        ExpirePersonalRechargeActivity recharge = screens.open(ExpirePersonalRechargeActivity.class,
                Screen.assertOpens(ExpirePersonalRechargeActivity.class, expired));
        // Waits for all six tier tiles. The total already reads 100 before any tap, and tapping
        // tile 0 keeps that choice.
        RecyclerView tiers = Payments.tiles(recharge, R.id.rv_recharge, 6);
        assertEquals("100", Screen.text(recharge, R.id.tv_recharge_gold_sum));
        Payments.tap(tiers, 0, R.id.rl_recharge);
        recharge.findViewById(R.id.btn_input_by_place).performClick();
        // No payment completes under Robolectric, so the app reports 支付已取消 and the server state
        // stays 过期.
        Screen.waitForToast("支付已取消");
        assertEquals("过期", state());

        // The order must be marked paid on the server before the callback. The recharge test shows
        // that a success report for an unpaid order credits nothing.
        ChargeEndpoints.markPaid(Payments.lastOrder(account));
        screens.weChatReportsPaid();
        Screen.waitForToast("支付成功");
        assertTrue(recharge.isFinishing());
        // 2000 beans came in, and the month's seat fee of 2000 went out of them
        assertEquals("正常", state());
        assertEquals(500, account.remainder);
        PersonalSetActivity set = screens.open(PersonalSetActivity.class, Screen.assertOpens(PersonalSetActivity.class, recharge));
        Screen.idleUntil(() -> Screen.text(set, R.id.tv_personal_describe_validity).startsWith("有效期剩余"));
        // The saved token still matches the account's, so paying did not sign the user out.
        assertEquals(account.token, SPUtil.getData(app, "token", ""));
    }

    @Test
    public void leavingTheDurationScreenLogsOut() {
        ExpirePersonalDurationActivity duration = screens.open(ExpirePersonalDurationActivity.class);
        Payments.tiles(duration, R.id.rv_recharge, 4);
        // Confirm, the opposite of the first test's cancel: leaving here ends the session.
        back(duration).findViewById(R.id.tv_bottom_dialog_confirm).performClick();

        assertEquals("", SPUtil.getData(app, "token", ""));
        assertEquals("", SPUtil.getData(app, "loginBean", ""));
        Screen.assertOpens(LoginPhoneActivity.class, duration);
        assertTrue(duration.isFinishing());
        // Leaving without paying does not change the server-side state.
        assertEquals("过期", state());
    }

    /** Presses the back key and returns the dialog it opens. */
    private static Dialog back(Activity activity) {
        // Only the ACTION_DOWN event is sent. The dialog that opens in response is what
        // Screen.dialog returns.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return Screen.dialog();
    }

    /**
     * Reads userInfo.state from the login payload the server builds for this account, so the
     * assertions see the server's view rather than the screen's.
     */
    private String state() {
        return LoginEndpoints.loginData(account).getJSONObject("userInfo").getString("state");
    }
}
