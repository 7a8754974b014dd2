/*
 * Drives the home screen's mine tab under Robolectric against an in-process AppServer whose
 * account fields each test sets before signing in and reads back afterwards. Each test seeds an
 * account, signs in and switches to the tab through mineTab, then waits with Screen.idleUntil
 * until the profile data has reached the cells before it asserts on the text that Screen.describe
 * collects. The tests cover a personal user's balances and logout, logout from the personal
 * settings page, an enterprise leader's consumption and rank, and switching the call mode in
 * SetCenterActivity.
 */
package com.example.dxmarketaide.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.CollectSelectTextView;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.UpAndDownSetTextView;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.set.PersonalSetActivity;
import com.example.dxmarketaide.set.SetCenterActivity;
import com.example.dxmarketaide.set.dial.DialCircuitSetActivity;
import com.example.dxmarketaide.set.dial.DialUpSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** The "我的" tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * A new server is started before every test, so accounts added by one test never reach
     * another.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
    }

    /**
     * Signing in has to come before HomeActivity is opened so the activity starts with the
     * account's session; the click on the radio button then switches to the mine tab.
     */
    private HomeActivity mineTab(AppServer.Account account) {
        Screen.signIn(account);
        HomeActivity home = Screen.open(HomeActivity.class);
        Screen.click(home, R.id.rb_home_mine);
        return home;
    }

    /**
     * The generic findViewById takes UpAndDownSetTextView from the return type, so the id passed
     * in must belong to a view of that type or the cast fails.
     */
    private static UpAndDownSetTextView cell(HomeActivity home, int id) {
        return home.findViewById(id);
    }

    @Test
    public void showsAPersonalUserAndLogsOut() {
        AppServer.Account person = server.addPerson("13800000001", "123456");
        person.nickName = "小王";
        person.remainder = 1500;
        person.bonus = 200;
        HomeActivity home = mineTab(person);

        // The balance cell is filled only after the profile request returns, so the test waits for
        // the seeded remainder before it reads the whole screen.
        Screen.idleUntil(() -> "1500".equals(cell(home, R.id.tv_personal_balance).getTvUp().getText().toString()));
        String shown = Screen.describe(home);
        // The texts are joined by newlines in the order Screen.describe reports them; the test
        // sets no expiry, so the remaining-days line depends on the account as addPerson creates
        // it.
        assertTrue(shown, shown.contains("小王\n个人用户\n有效期剩余3天"));
        assertTrue(shown, shown.contains("1500\n我的余额(豆)\n200\n我的奖励(豆)"));

        // Quitting first shows a confirmation dialog, and only confirming it logs out.
        Screen.click(home, R.id.tv_personal_set_quit);
        assertTrue(Screen.describe(home).contains("确认退出当前账号"));
        Screen.clickInDialog(R.id.tv_bottom_dialog_confirm);

        // The "x" default shows that the token key is still stored but holds an empty string; a
        // removed key would return "x".
        assertEquals(LoginPhoneActivity.class.getName(), Screen.waitForNextActivity(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", SPUtil.getData(RuntimeEnvironment.getApplication(), "token", "x"));
    }

    @Test
    public void loggingOutFromThePersonalPageClosesTheScreensBeneath() {
        // HomeActivity stays open beneath PersonalSetActivity, so this checks that logging out
        // from the settings page also finishes the home screen.
        HomeActivity home = mineTab(server.addPerson("13800000001", "123456"));
        PersonalSetActivity set = Screen.open(PersonalSetActivity.class);
        Screen.click(set, R.id.tv_personal_set_quit);
        Screen.dialog().findViewById(R.id.tv_bottom_dialog_confirm).performClick();

        Screen.assertOpens(LoginPhoneActivity.class, set);
        assertTrue(home.isFinishing());
    }

    @Test
    public void showsAnEnterpriseMembersRankAndTeam() {
        AppServer.Account leader = server.addCompany("13900000001", "123456", "星辰科技");
        AppServer.Account member = server.addMember(leader, "13900000002", "123456", "一组");
        // The member gets one call log and the leader none, so the leader's consumption stays 0
        // and the leader's rank is expected to be 2.
        member.callLogs.add(new JSONObject());
        HomeActivity home = mineTab(leader);

        Screen.idleUntil(() -> "2".equals(cell(home, R.id.tv_personal_award).getTvUp().getText().toString()));
        String shown = Screen.describe(home);
        assertTrue(shown, shown.contains("星辰科技\n"));
        assertTrue(shown, shown.contains("0\n我的消费(豆)\n2\n我的排名"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_personal_set_quit).getVisibility());
    }

    @Test
    public void enterpriseChoosesTheCallMode() {
        AppServer.Account leader = server.addCompany("13900000001", "123456", "星辰科技");
        HomeActivity home = mineTab(leader);
        // The rank label appears only in the enterprise layout, so waiting for it proves the
        // profile has loaded before the settings cell is clicked.
        Screen.idleUntil(() -> "我的排名".equals(cell(home, R.id.tv_personal_award).getTvDown().getText().toString()));

        Screen.click(home, R.id.tv_personal_install);
        SetCenterActivity modes = Screen.follow(SetCenterActivity.class, home);
        CollectSelectTextView own = modes.findViewById(R.id.tv_set_center_a);
        CollectSelectTextView callBack = modes.findViewById(R.id.tv_set_center_b);
        // A new company account starts with mode a checked.
        assertTrue(own.getCheckBox().getCheck());

        callBack.performClick();
        Screen.idleUntil(() -> callBack.getCheckBox().getCheck());
        // Choosing mode b writes callType 1 both to the server account and to the cached
        // ParamConstant.userBean, and it unchecks mode a, so the two modes are exclusive.
        assertEquals(1, leader.callType);
        assertFalse(own.getCheckBox().getCheck());
        assertEquals(1, ParamConstant.userBean.getUserInfo().getCallType());

        // the chosen mode's own settings
        callBack.getSetTvCheckBox().performClick();
        assertEquals(DialCircuitSetActivity.class.getName(), Screen.waitForNextActivity(modes).getComponent().getClassName());
        // Clicking the settings icon of the unchecked mode a first switches callType back to 0 and
        // then opens DialUpSettingsActivity, while mode b's icon opens DialCircuitSetActivity.
        own.getSetTvCheckBox().performClick();
        Screen.idleUntil(() -> leader.callType == 0);
        assertEquals(DialUpSettingsActivity.class.getName(), Screen.waitForNextActivity(modes).getComponent().getClassName());
    }
}
