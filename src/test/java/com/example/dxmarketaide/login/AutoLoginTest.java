/*
 * Checks what the splash screen does with a stored sign-in. A valid one goes to the home screen,
 * and an expired personal account is offered recharge. A company with no balance is told, signed
 * out and sent to login. start signs the account in before opening the splash screen, so each case
 * begins with a stored token.
 */
package com.example.dxmarketaide.login;

import static com.example.dxmarketaide.Screen.assertOpens;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.set.ExpireRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** A start with a stored sign-in, and the expiry gate on it. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    /**
     * The application context, used to read stored preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    private SplashActivity start(AppServer.Account account) {
        Screen.signIn(account);
        return Screen.open(SplashActivity.class);
    }

    @Test
    public void aStoredTokenSignsInToHome() {
        SplashActivity splash = start(server.addPerson(LoginTest.PHONE, "secret1"));
        assertOpens(HomeActivity.class, splash);
    }

    @Test
    public void anExpiredPersonalAccountIsSentToRecharge() {
        AppServer.Account account = server.addPerson(LoginTest.PHONE, "secret1");
        // One second in the past, which is enough to count as expired.
        account.expireTime = System.currentTimeMillis() - 1000;
        SplashActivity splash = start(account);

        Dialog expired = Screen.dialogWith(R.id.tv_bottom_dialog_cancel);
        assertEquals("到期提醒", Screen.text(expired, R.id.tv_bottom_dialog_name));
        expired.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        assertOpens(ExpireRechargeActivity.class, splash);
    }

    @Test
    public void anEnterpriseOutOfBalanceIsToldAndSignedOut() {
        AppServer.Account leader = server.addCompany(LoginTest.PHONE, "secret1", "星河电销公司");
        // For a company account the gate checked here is the company balance rather than an expiry
        // time.
        leader.company.balance = 0;
        SplashActivity splash = start(leader);

        Dialog notice = Screen.dialogWith(R.id.tv_bottom_dialog_confirm);
        assertEquals("余额不足", Screen.text(notice, R.id.tv_bottom_dialog_name));
        notice.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        assertOpens(LoginPhoneActivity.class, splash);
        // The default "x" differs from the expected value, so the check passes only when the
        // stored token reads back as empty.
        assertEquals("", SPUtil.getData(app, "token", "x"));
    }
}
