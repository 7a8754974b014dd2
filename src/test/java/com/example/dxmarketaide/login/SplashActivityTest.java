/*
 * Checks the first-start statement on the splash screen. Agreeing stores it and leads to the phone
 * login screen with password fields, and a stored agreement skips the dialog. Refusing exits the
 * process with status 0 and stores nothing. The refusal test swaps the JVM security manager for
 * one click so System.exit becomes a catchable exception.
 */
package com.example.dxmarketaide.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // These tests only need a running server; no account is added.
        AppServer.start();
    }

    @Test
    public void firstStartAgreesToTheStatementAndReachesTheLoginScreen() {
        SplashActivity splash = Screen.open(SplashActivity.class);
        assertEquals(1, Screen.openDialogs().size());

        Screen.openDialogs().get(0).findViewById(R.id.tv_accompany_consent).performClick();
        Intent next = Screen.waitForNextActivity(splash);

        assertEquals("YES", SPUtil.getData(app, "Statement", ""));
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_login_phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_login_phone_password).getVisibility());
        // The login screen opens with the phone and password fields shown and the ll_note_view row
        // hidden.
        assertEquals(View.GONE, login.findViewById(R.id.ll_note_view).getVisibility());
    }

    @Test
    public void laterStartShowsNoDialogAndReachesTheLoginScreen() {
        SPUtil.saveData(app, "Statement", "YES");
        SplashActivity splash = Screen.open(SplashActivity.class);

        Intent next = Screen.waitForNextActivity(splash);
        // With the agreement already stored, no dialog is shown.
        assertTrue(Screen.openDialogs().isEmpty());
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusingTheStatementQuits() {
        // Nothing is stored yet, so the statement dialog is the first open dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Turns System.exit into an exception carrying its status, so the test process keeps
            // running.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Left empty so every other permission check passes, including restoring the previous
            // manager in finally.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Screen.openDialogs().get(0).findViewById(R.id.tv_accompany_oppose).performClick();
            // fail throws an AssertionError, which the catch below does not take, so a click that
            // returns normally fails the test.
            fail("refusing must quit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restores the previous manager even if the click threw something else.
            System.setSecurityManager(before);
        }
        // Refusing leaves the statement unstored.
        assertEquals("", SPUtil.getData(app, "Statement", ""));
    }
}
