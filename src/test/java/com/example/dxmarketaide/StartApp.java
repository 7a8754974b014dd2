/*
 * Launches the splash screen with the server started, waits until a dialog opens, and prints the
 * texts of the screen and its dialogs. It then checks that the agreement dialog with its two
 * choices is shown.
 */
package com.example.dxmarketaide;

import static org.junit.Assert.assertTrue;

import com.example.dxmarketaide.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/**
 * The program's start: launches the manifest's launcher activity under Robolectric (the host), with
 * the server stand-in up, and prints what the screen shows. Run it with
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer.start();
        SplashActivity splash = Screen.open(SplashActivity.class);
        // Nothing is signed in, so the splash's first dialog is the agreement, and the wait ends
        // as soon as any dialog is open.
        Screen.idleUntil(() -> !Screen.openDialogs().isEmpty());
        String shown = Screen.describe(splash);
        System.out.println(shown);
        // The shown text is the failure message, so a failing run prints what the screen held.
        assertTrue(shown, shown.contains("用户协议与隐私政策") && shown.contains("同意") && shown.contains("不同意"));
    }
}
