/*
 * Each test seeds fields of an AppServer account (invites, remainder, type, bonus, withdrawals,
 * callLogs, customers) before signing in, then drives the screens. It asserts both on runs of
 * screen text from Screen.describe, joined by newlines, and on the state the server keeps for the
 * account afterwards.
 */
package com.example.dxmarketaide.set.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** Invitations, an agent's earnings and withdrawals, an enterprise's call ranking. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFriendActivityTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
    }

    /**
     * fastjson's JSONObject(true) keeps keys in insertion order. The id and beInvitedName are both
     * the name, so invites built from different names stay distinct, and each one starts unclaimed
     * with a 200 bonus.
     */
    private static JSONObject invite(String name) {
        JSONObject invite = new JSONObject(true);
        invite.put("id", name);
        invite.put("inviteTime", "2026-12-01 10:00:00");
        invite.put("beInvitedName", name);
        invite.put("bonus", "200");
        invite.put("status", "未领取");
        return invite;
    }

    @Test
    public void showsInviteesClaimsABonusOnceAndShowsTheInviteCode() {
        AppServer.Account person = server.addPerson("13800000001", "123456");
        person.invites.add(invite("老张"));
        person.invites.add(invite("老李"));
        Screen.signIn(person);
        RecommendFriendActivity invites = Screen.open(RecommendFriendActivity.class);
        RecyclerView rows = invites.findViewById(R.id.rv_invite_list);
        Screen.idleUntil(() -> rows.getChildCount() == 2);
        String shown = Screen.describe(invites);
        // The header shows two invitees and 0 beans claimed so far.
        assertTrue(shown, shown.contains("2\n已邀请(人)\n0\n累计奖励(豆)\n邀请一位好友注册获得200金豆"));
        assertTrue(shown, shown.contains("2026-12-01 10:00:00\n老张\n200\n未领取"));

        // Claiming the first row moves its 200 into the person's remainder and the running total.
        // A second claim on the same row is refused by a toast, and the remainder stays 200.
        rows.getChildAt(0).findViewById(R.id.tv_list_g_count).performClick();
        Screen.idleUntil(() -> Screen.describe(invites).contains("老张\n200\n已领取"));
        assertEquals(200, person.remainder);
        assertTrue(Screen.describe(invites).contains("200\n累计奖励(豆)"));
        rows.getChildAt(0).findViewById(R.id.tv_list_g_count).performClick();
        Screen.waitForToast("奖励已领取，请勿重复领取");
        assertEquals(200, person.remainder);

        Screen.click(invites, R.id.tv_immediately_invited);
        Screen.idleUntil(() -> !Screen.openDialogs().isEmpty());
        // The invite code is the account id in base 36, upper case; for example, id 1000 gives
        // "RS".
        String code = Integer.toString(person.id, 36).toUpperCase();
        assertEquals(code, Screen.text(Screen.dialog(), R.id.tv_share_qr_code));
        assertTrue(((ImageView) Screen.dialog().findViewById(R.id.iv_share_qr_code)).getDrawable() != null);
    }

    @Test
    public void agentWithdrawsEarningsThatShowInTheRecord() {
        AppServer.Account agent = server.addPerson("13800000001", "123456");
        agent.type = "代理";
        // With 30 earned, two requests are refused before anything reaches the withdrawals list:
        // first one with a mismatched account confirmation, then one for 5, below the minimum of
        // 10.
        agent.bonus = 30;
        Screen.signIn(agent);
        AgencyEarningsActivity earnings = Screen.open(AgencyEarningsActivity.class);
        Screen.idleUntil(() -> "30".equals(Screen.text(earnings, R.id.tv_agency_total)));
        Screen.click(earnings, R.id.tv_agency_withdraw);
        WithdrawDepositActivity withdraw = Screen.follow(WithdrawDepositActivity.class, earnings);
        assertTrue(Screen.describe(withdraw).contains("可提现(元)：\n30\n"));

        Screen.type(withdraw, R.id.et_withdraw_deposit, "5");
        Screen.type(withdraw, R.id.et_withdraw_name, "王五");
        Screen.type(withdraw, R.id.et_withdraw_account, "wangwu@example.com");
        Screen.type(withdraw, R.id.et_withdraw_account_affirm, "wangwu@example.org");
        Screen.click(withdraw, R.id.tv_withdraw);
        Screen.waitForToast("两次账户不一致，请正确填写账户");
        Screen.type(withdraw, R.id.et_withdraw_account_affirm, "wangwu@example.com");
        Screen.click(withdraw, R.id.tv_withdraw);
        Screen.waitForToast("最少可提现金额为10元");
        assertTrue(agent.withdrawals.isEmpty());

        // 12 is accepted: the screen closes and the bonus drops from 30 to 18. The record then
        // lists one pending entry with the account and the amount.
        Screen.type(withdraw, R.id.et_withdraw_deposit, "12");
        Screen.click(withdraw, R.id.tv_withdraw);
        Screen.idleUntil(withdraw::isFinishing);
        assertEquals(18, agent.bonus);

        Screen.click(withdraw, R.id.iv_withdrawal_record);
        WithdrawalRecordActivity record = Screen.follow(WithdrawalRecordActivity.class, withdraw);
        Screen.idleUntil(() -> ((RecyclerView) record.findViewById(R.id.rv_balance_statement)).getChildCount() == 1);
        String shown = Screen.describe(record);
        assertTrue(shown, shown.contains("wangwu@example.com\n"));
        assertTrue(shown, shown.contains("12元\n处理中"));
    }

    @Test
    public void withdrawalBeyondTheEarningsIsRefused() {
        AppServer.Account agent = server.addPerson("13800000001", "123456");
        agent.type = "代理";
        agent.bonus = 15;
        Screen.signIn(agent);
        WithdrawalRecordActivity empty = Screen.open(WithdrawalRecordActivity.class);
        Screen.idleUntil(() -> Screen.describe(empty).contains("暂无提现记录~"));

        // The withdraw screen is built directly with the extras an earnings screen would pass,
        // both 15. Asking for 20 exceeds them, so the screen toasts and closes, and the server
        // bonus stays 15.
        Intent intent = new Intent(empty, WithdrawDepositActivity.class).putExtra("toCash", 15).putExtra("agentRMB", 15);
        WithdrawDepositActivity withdraw = Robolectric.buildActivity(WithdrawDepositActivity.class, intent).setup().get();
        Screen.type(withdraw, R.id.et_withdraw_deposit, "20");
        Screen.type(withdraw, R.id.et_withdraw_name, "王五");
        Screen.type(withdraw, R.id.et_withdraw_account, "wangwu@example.com");
        Screen.type(withdraw, R.id.et_withdraw_account_affirm, "wangwu@example.com");
        Screen.click(withdraw, R.id.tv_withdraw);
        Screen.waitForToast("可提现金额不足");
        Screen.idleUntil(withdraw::isFinishing);
        assertEquals(15, agent.bonus);
    }

    @Test
    public void enterpriseRankingShowsThePodiumAndTheList() {
        AppServer.Account leader = server.addCompany("13900000001", "123456", "星辰科技");
        String[] names = {"甲", "乙", "丙", "丁", "戊"};
        for (int i = 0; i < names.length; i++) {
            // Members get phones 13900000010 to 13900000014 and 10 down to 6 call logs, so 甲 ranks
            // first with 10.
            AppServer.Account member = server.addMember(leader, "1390000001" + i, "123456", "一组");
            member.nickName = names[i];
            for (int call = 0; call < 10 - i; call++) {
                member.callLogs.add(new JSONObject());
            }
        }
        leader.customers.add(new JSONObject());
        Screen.signIn(leader);

        CurrentRankingActivity ranking = Screen.open(CurrentRankingActivity.class);
        String shown = Screen.describe(ranking);
        // The podium reads second, first, third from left to right.
        assertTrue(shown, shown.contains("NO.2\n乙\n拨打量 9\nNO.1\n甲\n拨打量 10\nNO.3\n丙\n拨打量 8"));
        RecyclerView rows = ranking.findViewById(R.id.rv_invite_list);
        Screen.idleUntil(() -> rows.getChildCount() == 3);
        shown = Screen.describe(ranking);
        // Ranks 4 to 6 follow in the list: 丁 with 7 calls, 戊 with 6, and the leader, shown as the
        // company name, with 0. The last value in each row is 0 for the members and 1 for the
        // leader, who holds the only customer.
        assertTrue(shown, shown.contains("4\n丁\n7\n0\n5\n戊\n6\n0\n6\n星辰科技\n0\n1"));
    }
}
