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
import com.example.dxmarketaide.mine.Mine;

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
    private AppServer.Account person;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        person = server.addPerson("13800000001", "123456");
        Screen.signIn(person);
    }

    /** Signs in on the login screen with phone and password; it leads to the home screen. */
    private static void signInWith(String phone, String password) {
        LoginPhoneActivity login = Mine.open(LoginPhoneActivity.class);
        Mine.type(login, R.id.et_login_phone, phone);
        Mine.type(login, R.id.et_login_phone_password, password);
        Mine.tap(login, R.id.tv_login_phone_enter);
        Mine.next(login, HomeActivity.class);
    }

    @Test
    public void changesThePasswordThenSignsInWithIt() {
        SecurityCenterActivity security = Mine.open(SecurityCenterActivity.class);
        Mine.tap(security, R.id.tv_amend_password);
        AmendPasswordActivity amend = Mine.next(security, AmendPasswordActivity.class);

        Mine.type(amend, R.id.et_password_old, "654321");
        Mine.type(amend, R.id.et_password_new, "abc12345");
        Mine.type(amend, R.id.et_password_new_confirm, "abc12345");
        Mine.tap(amend, R.id.tv_amend_password);
        Screen.settle();
        assertFalse(amend.isFinishing());
        assertEquals("123456", person.password);

        Mine.type(amend, R.id.et_password_old, "123456");
        Mine.tap(amend, R.id.tv_amend_password);
        Mine.until(amend::isFinishing);
        assertEquals("abc12345", person.password);

        SPUtil.saveData(RuntimeEnvironment.getApplication(), "token", "");
        signInWith("13800000001", "abc12345");
    }

    @Test
    public void changesTheBoundPhoneWithACode() {
        SecurityCenterActivity security = Mine.open(SecurityCenterActivity.class);
        assertTrue(Screen.describe(security).contains("手机换绑\n13800000001"));
        Mine.tap(security, R.id.tv_phone_change);
        AlterPhoneVerificationActivity change = Mine.next(security, AlterPhoneVerificationActivity.class);

        Mine.type(change, R.id.et_change_binding_phone, "13700000009");
        Mine.tap(change, R.id.btn_change_binding_send_code);
        Mine.until(() -> server.codeOf("13700000009") != null);
        Mine.type(change, R.id.et_change_binding_verification_code, server.codeOf("13700000009"));
        Mine.tap(change, R.id.tv_change_binding_determine);
        Mine.until(change::isFinishing);

        assertEquals("13700000009", person.phone);
        assertNull(server.account("13800000001"));
        assertEquals("13700000009", ParamConstant.userBean.getUserInfo().getMobile());
        security = Mine.open(SecurityCenterActivity.class);
        assertTrue(Screen.describe(security).contains("手机换绑\n13700000009"));
    }

    @Test
    public void cancelsTheAccountWhichThenCannotSignIn() {
        SecurityCenterActivity security = Mine.open(SecurityCenterActivity.class);
        Mine.tap(security, R.id.tv_unsubscribe);
        assertTrue(Screen.describe(security).contains("是否注销账户\n注销后所有信息将清空"));
        Mine.dialog().findViewById(R.id.tv_bottom_dialog_confirm).performClick();

        Mine.next(security, LoginPhoneActivity.class);
        assertNull(server.account("13800000001"));
        assertEquals("", SPUtil.getData(RuntimeEnvironment.getApplication(), "token", "x"));

        LoginPhoneActivity login = Mine.open(LoginPhoneActivity.class);
        Mine.type(login, R.id.et_login_phone, "13800000001");
        Mine.type(login, R.id.et_login_phone_password, "123456");
        Mine.tap(login, R.id.tv_login_phone_enter);
        Mine.toastShows("该手机号未注册");
    }
}
