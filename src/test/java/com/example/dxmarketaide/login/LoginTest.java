/*
 * Covers the login screens against the server: signing in with a code or a password, registering a
 * personal account, opening an enterprise account, resetting a password, and the rules on which
 * phones may get a code. sendCode types the shared phone, taps send and returns the code the
 * server recorded, so no test needs a real message. setUp starts a fresh server and marks the
 * statement accepted before each test.
 */
package com.example.dxmarketaide.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.example.dxmarketaide.Screen.assertOpens;
import static com.example.dxmarketaide.Screen.click;
import static com.example.dxmarketaide.Screen.waitForNextActivity;
import static com.example.dxmarketaide.Screen.type;
import static com.example.dxmarketaide.Screen.waitForToast;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Signing in, registering and resetting the password against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared with AutoLoginTest as the one phone used for every account.
     */
    static final String PHONE = "13912345678";

    private final Context app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The same value SplashActivityTest shows being stored when the statement is accepted.
        SPUtil.saveData(app, "Statement", "YES");
    }

    private String sendCode(Activity screen, int phoneField) {
        type(screen, phoneField, PHONE);
        // Every screen uses the same send button id; only the phone field differs.
        click(screen, R.id.btn_send_code);
        // Polls until the server holds a code, then settles so the app has processed the reply.
        Screen.idleUntil(() -> server.codeOf(PHONE) != null);
        Screen.settle();
        return server.codeOf(PHONE);
    }

    @Test
    public void signsInWithACodeAndAWrongCodeStays() {
        server.addPerson(PHONE, "secret1");
        LoginPhoneActivity login = Screen.open(LoginPhoneActivity.class);
        // Switches the phone login screen to code mode before a code is sent.
        click(login, R.id.tv_login_forget_verification_code_view);
        String code = sendCode(login, R.id.et_login_phone);

        // Picks a wrong six-digit code that differs from the real one, whatever the real one is.
        type(login, R.id.et_login_verification_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login_phone_enter);
        waitForToast("验证码错误");
        // A wrong code leaves the user on the screen.
        assertTrue(!login.isFinishing());

        type(login, R.id.et_login_verification_code, code);
        click(login, R.id.tv_login_phone_enter);
        assertOpens(HomeActivity.class, login);
        // The app stores the very token the server issued for the account.
        assertEquals(server.account(PHONE).token, SPUtil.getData(app, "token", ""));
    }

    @Test
    public void signsInWithAPasswordOnBothScreensAndAWrongOneIsRefused() {
        server.addPerson(PHONE, "secret1");
        LoginPhoneActivity login = Screen.open(LoginPhoneActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_phone_password, "wrong1");
        click(login, R.id.tv_login_phone_enter);
        waitForToast("密码错误");

        type(login, R.id.et_login_phone_password, "secret1");
        click(login, R.id.tv_login_phone_enter);
        assertOpens(HomeActivity.class, login);

        // The second password screen uses the same field ids as the first.
        LoginPasswordActivity second = Screen.open(LoginPasswordActivity.class);
        type(second, R.id.et_login_phone, PHONE);
        type(second, R.id.et_login_phone_password, "secret1");
        click(second, R.id.tv_login_phone_enter);
        assertOpens(HomeActivity.class, second);
    }

    @Test
    public void registersAPersonWithATrialAfterThePasswordChecks() {
        LoginPersonActivity register = Screen.open(LoginPersonActivity.class);
        // Registration sends a code only to an unregistered phone, which PHONE still is here.
        String code = sendCode(register, R.id.et_login_person_phone);
        type(register, R.id.et_login_person_verification_code, code);
        ((CheckBox) register.findViewById(R.id.hook_login_checkbox)).setChecked(true);

        // Five characters is refused with the minimum-six message.
        type(register, R.id.et_login_person_password, "12345");
        type(register, R.id.et_login_person_password_affirm, "12345");
        click(register, R.id.tv_login_person_enter);
        assertEquals("为了您的账号安全，密码至少为6位数", Screen.toast());
        type(register, R.id.et_login_person_password, "123456");
        // Equal length but a different confirmation is refused next.
        type(register, R.id.et_login_person_password_affirm, "123457");
        click(register, R.id.tv_login_person_enter);
        assertEquals("两次输入的密码不一致", Screen.toast());
        // Neither refusal created an account.
        assertNull(server.account(PHONE));

        type(register, R.id.et_login_person_password_affirm, "123456");
        click(register, R.id.tv_login_person_enter);
        // A successful registration shows a trial notice; confirming it leads to the home screen.
        Dialog trial = Screen.dialogWith(R.id.tv_bottom_dialog_content);
        assertEquals("您获得三天的试用时间!", Screen.text(trial, R.id.tv_bottom_dialog_content));
        trial.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        assertOpens(HomeActivity.class, register);
        assertEquals("个人", server.account(PHONE).type);
        // The server keeps the password exactly as typed.
        assertEquals("123456", server.account(PHONE).password);
    }

    @Test
    public void opensAnEnterpriseAccountAndCopiesItsAddresses() {
        LoginEnterpriseActivity open = Screen.open(LoginEnterpriseActivity.class);
        type(open, R.id.et_enterprise_name, "星河电销公司");
        // The enterprise form takes a company name and a code but no password; the test later
        // finds the account's password on the server.
        String code = sendCode(open, R.id.et_login_phone_enterprise);
        type(open, R.id.et_login_verification_code_enterprise, code);
        ((CheckBox) open.findViewById(R.id.hook_login_checkbox)).setChecked(true);
        click(open, R.id.tv_login_enterprise);

        Intent done = waitForNextActivity(open);
        assertEquals(EnterpriseAccomplishActivity.class.getName(), done.getComponent().getClassName());
        // The next activity is built from the captured intent so its extras and screen can be
        // checked.
        EnterpriseAccomplishActivity accomplish = Robolectric.buildActivity(EnterpriseAccomplishActivity.class, done).setup().get();
        AppServer.Account leader = server.account(PHONE);
        String shown = Screen.describe(accomplish);
        // The assertion message carries the text shown on screen, so a failure says what was
        // there.
        assertTrue(shown, shown.contains("账号：" + PHONE) && shown.contains("密码：" + leader.password));
        assertEquals("星河电销公司", leader.company.name);

        click(accomplish, R.id.tv_url_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button puts its intent extra on the clipboard, replacing what the other one
        // put there.
        assertEquals(done.getStringExtra("webUrl"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(accomplish, R.id.tv_url_video_copy);
        assertEquals(done.getStringExtra("videoUrl"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void resetsAForgottenPasswordThenSignsInWithIt() {
        server.addPerson(PHONE, "old-secret");
        LoginResetActivity reset = Screen.open(LoginResetActivity.class);
        String code = sendCode(reset, R.id.et_login_phone);
        type(reset, R.id.et_login_reset_verification_code, code);
        type(reset, R.id.et_login_reset_password, "new-secret");
        type(reset, R.id.et_login_reset_password_affirm, "new-secret");
        click(reset, R.id.tv_login_phone_enter);
        // The reset screen finishes itself once the reset goes through.
        Screen.idleUntil(reset::isFinishing);
        assertEquals("new-secret", server.account(PHONE).password);

        // Signing in with the new password shows it took effect.
        LoginPhoneActivity login = Screen.open(LoginPhoneActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_phone_password, "new-secret");
        click(login, R.id.tv_login_phone_enter);
        assertOpens(HomeActivity.class, login);
    }

    @Test
    public void aCodeIsSentOnlyToRegisteredPhonesForSignInAndToNewOnesForRegistration() {
        LoginPhoneActivity login = Screen.open(LoginPhoneActivity.class);
        click(login, R.id.tv_login_forget_verification_code_view);
        type(login, R.id.et_login_phone, PHONE);
        click(login, R.id.btn_send_code);
        // Sign-in codes go only to registered phones, so no code is recorded.
        waitForToast("该手机号未注册");
        assertNull(server.codeOf(PHONE));

        // Now registered, so the registration screen must refuse the same phone.
        server.addPerson(PHONE, "secret1");
        LoginPersonActivity register = Screen.open(LoginPersonActivity.class);
        type(register, R.id.et_login_person_phone, PHONE);
        click(register, R.id.btn_send_code);
        waitForToast("该手机号已注册");
        assertNull(server.codeOf(PHONE));
        // The existing account is left in place.
        assertNotNull(server.account(PHONE));
    }
}
