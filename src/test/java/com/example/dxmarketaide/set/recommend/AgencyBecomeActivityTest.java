/*
 * Walks a signed-in person through becoming an agent. The rules page loads, and the agent button
 * leads to a payment screen showing ¥99. A cancelled payment leaves the account type "个人". Once
 * ChargeEndpoints marks the last order paid and the WeChat result reports success, the type
 * becomes "代理" and the earnings screen opens. Payments keeps the screens it opens and closes them
 * all after each test.
 */
package com.example.dxmarketaide.set.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.set.Payments;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;
import server.ChargeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AgencyBecomeActivityTest {

    private final Payments screens = new Payments();

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void aPaidAgentFeeMakesTheAccountAnAgent() throws Exception {
        AppServer.Account account = AppServer.start().addPerson("13800000004", "123456");
        Screen.signIn(account);

        AgencyBecomeActivity terms = screens.open(AgencyBecomeActivity.class);
        View rules = terms.findViewById(R.id.wv_agency_rule);
        Screen.idleUntil(() -> rules.getVisibility() == View.VISIBLE);
        terms.findViewById(R.id.tv_agency_become).performClick();
        PaymentOptionsActivity fee = screens.open(PaymentOptionsActivity.class,
                Screen.assertOpens(PaymentOptionsActivity.class, terms));
        Screen.idleUntil(() -> "¥99".equals(Screen.text(fee, R.id.tv_amend_cost)));

        fee.findViewById(R.id.tv_payment_options).performClick();
        Screen.waitForToast("支付已取消");
        assertEquals("个人", account.type);

        // The order is marked paid on the server first, so the paid report that follows is
        // confirmed rather than cancelled.
        ChargeEndpoints.markPaid(Payments.lastOrder(account));
        screens.weChatReportsPaid();
        Screen.waitForToast("恭喜您成为代理");
        assertEquals("代理", account.type);
        assertTrue(fee.isFinishing());
        Screen.assertOpens(AgencyEarningsActivity.class, fee);

        // the fee is paid once
        screens.open(PaymentOptionsActivity.class);
        // Once the account is an agent, reopening the payment screen gives the toast "您已经是代理".
        Screen.waitForToast("您已经是代理");
    }
}
