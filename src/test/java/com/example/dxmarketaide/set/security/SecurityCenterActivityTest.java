/*
 * Checks the security centre screens against AppServer: changing the password, rebinding the phone
 * with an SMS code, and cancelling the account. Every test starts already signed in as one person.
 * Success is judged both on the server account (password, phone, whether it still exists) and by
 * signing in again through LoginPhoneActivity.
 */
package com.example.dxmarketaide.set.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.login.LoginPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** 安全中心: password, bound phone, cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterActivityTest {

    private AppServer server;
    /**
     * The account signed in before each test; its password and phone are read back after each
     * change.
     */
    private AppServer.Account person;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        person = server.addPerson("13800000001", "123456");
        Screen.signIn(person);
    }

    /** Signs in on the login screen with phone and password; it leads to the home screen. */
    private static void signInWith(String phone, String password) {
        LoginPhoneActivity login = Screen.open(LoginPhoneActivity.class);
        Screen.type(login, R.id.et_login_phone, phone);
        Screen.type(login, R.id.et_login_phone_password, password);
        Screen.click(login, R.id.tv_login_phone_enter);
        // Screen.follow expects HomeActivity to open from the login screen, so a rejected password
        // ends the test here.
        Screen.follow(HomeActivity.class, login);
    }

    @Test
    public void changesThePasswordThenSignsInWithIt() {
        SecurityCenterActivity security = Screen.open(SecurityCenterActivity.class);
        Screen.click(security, R.id.tv_amend_password);
        AmendPasswordActivity amend = Screen.follow(AmendPasswordActivity.class, security);

        // A wrong old password keeps the screen open and leaves the server password at "123456".
        Screen.type(amend, R.id.et_password_old, "654321");
        Screen.type(amend, R.id.et_password_new, "abc12345");
        Screen.type(amend, R.id.et_password_new_confirm, "abc12345");
        Screen.click(amend, R.id.tv_amend_password);
        Screen.settle();
        assertFalse(amend.isFinishing());
        assertEquals("123456", person.password);

        Screen.type(amend, R.id.et_password_old, "123456");
        Screen.click(amend, R.id.tv_amend_password);
        Screen.idleUntil(amend::isFinishing);
        assertEquals("abc12345", person.password);

        // Emptying the stored token drops the session from setup, so reaching home afterwards
        // depends on the new password.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "token", "");
        signInWith("13800000001", "abc12345");
    }

    @Test
    public void changesTheBoundPhoneWithACode() {
        SecurityCenterActivity security = Screen.open(SecurityCenterActivity.class);
        assertTrue(Screen.describe(security).contains("手机换绑\n13800000001"));
        Screen.click(security, R.id.tv_phone_change);
        AlterPhoneVerificationActivity change = Screen.follow(AlterPhoneVerificationActivity.class, security);

        Screen.type(change, R.id.et_change_binding_phone, "13700000009");
        Screen.click(change, R.id.btn_change_binding_send_code);
        // The code is sent asynchronously, so the test waits until the server holds one for the
        // new number and then types it back.
        Screen.idleUntil(() -> server.codeOf("13700000009") != null);
        Screen.type(change, R.id.et_change_binding_verification_code, server.codeOf("13700000009"));
        Screen.click(change, R.id.tv_change_binding_determine);
        Screen.idleUntil(change::isFinishing);

        // After rebinding, the same account is found under the new phone and not the old one, and
        // the cached user info in ParamConstant shows the new number too.
        assertEquals("13700000009", person.phone);
        assertNull(server.account("13800000001"));
        assertEquals("13700000009", ParamConstant.userBean.getUserInfo().getMobile());
        security = Screen.open(SecurityCenterActivity.class);
        assertTrue(Screen.describe(security).contains("手机换绑\n13700000009"));
    }

    @Test
    public void cancelsTheAccountWhichThenCannotSignIn() {
        SecurityCenterActivity security = Screen.open(SecurityCenterActivity.class);
        Screen.click(security, R.id.tv_unsubscribe);
        assertTrue(Screen.describe(security).contains("是否注销账户\n注销后所有信息将清空"));
        // Confirming in the bottom dialog cancels the account and leads back to the login screen
        // with the stored token emptied.
        Screen.clickInDialog(R.id.tv_bottom_dialog_confirm);

        Screen.follow(LoginPhoneActivity.class, security);
        assertNull(server.account("13800000001"));
        assertEquals("", SPUtil.getData(RuntimeEnvironment.getApplication(), "token", "x"));

        LoginPhoneActivity login = Screen.open(LoginPhoneActivity.class);
        Screen.type(login, R.id.et_login_phone, "13800000001");
        Screen.type(login, R.id.et_login_phone_password, "123456");
        Screen.click(login, R.id.tv_login_phone_enter);
        // The old phone with the old password is now rejected as unregistered.
        Screen.waitForToast("该手机号未注册");
    }
}
