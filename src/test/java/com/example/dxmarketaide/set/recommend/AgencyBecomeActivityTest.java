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
                Payments.next(terms, PaymentOptionsActivity.class));
        Screen.idleUntil(() -> "¥99".equals(Payments.text(fee, R.id.tv_amend_cost)));

        fee.findViewById(R.id.tv_payment_options).performClick();
        Payments.toast("支付已取消");
        assertEquals("个人", account.type);

        ChargeEndpoints.markPaid(Payments.lastOrder(account));
        screens.weChatReportsPaid();
        Payments.toast("恭喜您成为代理");
        assertEquals("代理", account.type);
        assertTrue(fee.isFinishing());
        Payments.next(fee, AgencyEarningsActivity.class);

        // the fee is paid once
        screens.open(PaymentOptionsActivity.class);
        Payments.toast("您已经是代理");
    }
}
