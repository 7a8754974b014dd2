/*
 * Checks the home screen against a fresh AppServer per test, starting from a sign-in stored on the
 * phone. The first test checks the calls home makes after opening, what it keeps from them, and
 * switching between the task and collect tabs. The other two check that an expired account is sent
 * to recharging before any update check, and that a token the server no longer knows signs the
 * person out.
 */
package com.example.dxmarketaide;

import static com.example.dxmarketaide.Screen.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.example.dxmarketaide.collect.CollectFragment;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.set.ExpireRechargeActivity;
import com.example.dxmarketaide.task.TaskFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A new server is started before each test, so accounts and the calls list never carry over
     * between tests.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    /**
     * Home keeps several tab fragments in its fragment manager and hides the others, so the first
     * visible one is the current tab; returns null while none is visible.
     */
    private static Fragment shownTab(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void switchesTabsAndChecksForUpdatesAndTheChargeAdAfterSignIn() {
        Screen.signIn(server.addPerson("13912345678", "secret1"));
        HomeActivity home = Screen.open(HomeActivity.class);
        // Both replies arrive as callbacks posted to the main looper, so the test must run the
        // looper until both requests have been recorded before it asserts on what they stored.
        Screen.idleUntil(() -> server.calls.contains("/login/chargeAd") && server.calls.contains("/mine/customerInfo"));
        assertTrue(server.calls.contains("/setCenter/checkUpdate"));
        // The update check's reply has been saved on the phone under VersionCode by the time the
        // other two requests have been answered.
        assertEquals("1", SPUtil.getData(app, "VersionCode", ""));
        assertEquals("客服小助手", HomeActivity.customerInfoBeanData.getName());
        assertTrue(shownTab(home) instanceof TaskFragment);

        home.findViewById(R.id.rb_home_collect).performClick();
        Screen.idleUntil(() -> shownTab(home) instanceof CollectFragment);
        home.findViewById(R.id.rb_home_task).performClick();
        Screen.idleUntil(() -> shownTab(home) instanceof TaskFragment);
    }

    @Test
    public void anExpiredAccountCannotStayOnHome() {
        AppServer.Account account = server.addPerson("13912345678", "secret1");
        // One second in the past, so the account is already expired when home loads it.
        account.expireTime = System.currentTimeMillis() - 1000;
        Screen.signIn(account);
        HomeActivity home = Screen.open(HomeActivity.class);
        assertOpens(ExpireRechargeActivity.class, home);
        // Letting all requests finish first makes the missing update check a real absence and not
        // just a request still in flight.
        Screen.settle();
        assertTrue(!server.calls.contains("/setCenter/checkUpdate"));
    }

    @Test
    public void anUnknownTokenSignsOutToTheLoginScreen() {
        AppServer.Account account = server.addPerson("13912345678", "secret1");
        Screen.signIn(account);
        // Changed only on the server after sign-in, so the token stored on the phone is no longer
        // recognised.
        account.token = "replaced-elsewhere";
        HomeActivity home = Screen.open(HomeActivity.class);

        Dialog signedOut = Screen.dialogWith(R.id.tv_bottom_dialog_confirm);
        // The default "x" tells a missing key apart from a cleared one: getting "" proves the
        // token was overwritten with an empty string before the dialog was confirmed.
        assertEquals("", SPUtil.getData(app, "token", "x"));
        signedOut.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        assertOpens(LoginPhoneActivity.class, home);
    }
}
