/*
 * Checks handing customers over to a colleague. A company leader with three customers selects some
 * on the transfer screen, sends a code to the colleague's phone and confirms. The test then looks
 * at both accounts on the server and at the colleague's own 收藏 tab. A second test shows that a
 * wrong code, or a phone outside the company, is refused with nothing moved. handOver runs the
 * shared dialog steps, listed reads the transfer list, and names reads an account's customers as
 * the server holds them.
 */
package com.example.dxmarketaide.collect;

import static com.example.dxmarketaide.collect.Collected.DAY;
import static com.example.dxmarketaide.collect.Collected.customer;
import static com.example.dxmarketaide.collect.Collected.rows;
import static com.example.dxmarketaide.collect.Collected.tab;
import static com.example.dxmarketaide.collect.Collected.tapInPopup;
import static com.example.dxmarketaide.collect.Collected.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.SelectTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CollectTransferActivityTest {

    private AppServer s;
    /**
     * Both are set up in setUp: colleague is added as a member under leader's company.
     */
    private AppServer.Account leader, colleague;

    @Before
    public void setUp() throws Exception {
        s = AppServer.start();
        leader = s.addCompany("13700000001", "123456", "远航科技");
        colleague = s.addMember(leader, "13700000002", "123456", "一组");
        long now = System.currentTimeMillis();
        // Created 3, 2 and 1 days ago, so the newest-first order on screen is 王五, 李四, 张三.
        customer(s, leader, "张三", "13900000001", "A", now - 3 * DAY, now, "");
        customer(s, leader, "李四", "13900000002", "B", now - 2 * DAY, now, "");
        customer(s, leader, "王五", "13900000003", "C", now - DAY, now, "");
        Screen.signIn(leader);
    }

    @Test
    public void handsCustomersOverToAColleagueWhoIsToldAndSeesThemAsNew() {
        HomeActivity home = Collected.collectTab().get();
        tab(home).findViewById(R.id.iv_collect_sort).performClick();
        tapInPopup("移交");
        CollectTransferActivity transfer = Screen.follow(CollectTransferActivity.class, home);
        Screen.idleUntil(() -> listed(transfer).size() == 3);
        assertEquals(Arrays.asList("王五", "李四", "张三"), listed(transfer));
        // Rows 0 and 1 are 王五 and 李四. The select-all label then counts two, with two spaces in its
        // text.
        tapRow(transfer.findViewById(R.id.recycle_collect_transfer), 0);
        tapRow(transfer.findViewById(R.id.recycle_collect_transfer), 1);
        assertEquals("全选  2人", ((SelectTextView) transfer.findViewById(R.id.select_tv_collect_transfer)).getText().getText().toString());

        Dialog dialog = handOver(transfer, colleague.phone);
        // The code the server recorded for the colleague's phone, read straight from the server.
        String code = s.codeOf(colleague.phone);
        ((TextView) dialog.findViewById(R.id.et_transfer_verification_code)).setText(code);
        dialog.findViewById(R.id.tv_transfer_confirm).performClick();
        // The handed-over rows leave the leader's list, leaving only 张三.
        Screen.idleUntil(() -> listed(transfer).equals(Arrays.asList("张三")));
        assertEquals(Arrays.asList("张三"), names(leader));
        // The colleague's account now holds the two customers in the order they were listed.
        assertEquals(Arrays.asList("王五", "李四"), names(colleague));

        Screen.signIn(colleague);
        HomeActivity theirs = Collected.collectTab().get();
        // On the colleague's first start the tab shows a notice naming the sending company and the
        // count.
        Dialog notice = Screen.dialogWith(R.id.tv_bottom_dialog_content);
        assertEquals("远航科技移交给我 2个收藏电话",
                Screen.text(notice, R.id.tv_bottom_dialog_content));
        // The home screen's collect tab button carries a small dot after the handover.
        assertTrue(HomeActivity.rbHomeCollect.isShowSmallDot());
        assertEquals(Arrays.asList("王五", "李四"), rows(tab(theirs), R.id.recycle_view_all, R.id.tv_collect_article_name));

        tapRow(tab(theirs).findViewById(R.id.recycle_view_all), 0);
        Intent details = Screen.assertOpens(CollectDetailsActivity.class, theirs);
        // customer() seeds readCollect as "1", so "0" here shows the handover marked the moved
        // customers unread, and the detail screen is told so.
        assertEquals("0", details.getStringExtra("readCollect"));
        Robolectric.buildActivity(CollectDetailsActivity.class, details).setup();
        // Opening the details marks the customer read on the server; get(0) is 王五, the row tapped.
        Screen.idleUntil(() -> "1".equals(colleague.customers.get(0).getString("readCollect")));
    }

    @Test
    public void aWrongCodeOrSomeoneOutsideTheCompanyIsRefused() {
        AppServer.Account outsider = s.addPerson("13600000003", "123456");
        // Opens the transfer screen directly, as the leader signed in by setUp.
        CollectTransferActivity transfer = Screen.open(CollectTransferActivity.class);
        Screen.idleUntil(() -> listed(transfer).size() == 3);
        // One selected row is enough to reach the code dialog.
        tapRow(transfer.findViewById(R.id.recycle_collect_transfer), 0);

        Dialog dialog = handOver(transfer, colleague.phone);
        ((TextView) dialog.findViewById(R.id.et_transfer_verification_code)).setText("000000".equals(s.codeOf(colleague.phone)) ? "111111" : "000000");
        dialog.findViewById(R.id.tv_transfer_confirm).performClick();
        Screen.waitForToast("验证码错误");

        dialog = handOver(transfer, outsider.phone);
        ((TextView) dialog.findViewById(R.id.et_transfer_verification_code)).setText(s.codeOf(outsider.phone));
        dialog.findViewById(R.id.tv_transfer_confirm).performClick();
        // The outsider's code is genuine, so the refusal comes from company membership, not the
        // code.
        Screen.waitForToast("只能移交给本企业的同事");
        // Neither failed attempt moved anything on the server.
        assertEquals(3, leader.customers.size());
        assertTrue(colleague.customers.isEmpty() && outsider.customers.isEmpty());
    }

    /** 移交 → the dialog, the phone typed and a code sent to it. */
    private Dialog handOver(CollectTransferActivity transfer, String phone) {
        // Each call opens a fresh dialog from the confirm button, so the second attempt starts
        // with empty fields.
        Screen.click(transfer, R.id.tv_collect_transfer_confirm);
        Dialog dialog = Screen.dialogWith(R.id.et_transfer_phone);
        ((TextView) dialog.findViewById(R.id.et_transfer_phone)).setText(phone);
        // The send button is expected to be enabled once a phone is typed.
        assertTrue(dialog.findViewById(R.id.btn_send_transfer_code).isEnabled());
        dialog.findViewById(R.id.btn_send_transfer_code).performClick();
        // Waits until the server has stored a code for that phone, then settles so the app has
        // handled the send reply.
        Screen.idleUntil(() -> s.codeOf(phone) != null);
        Screen.settle();
        return dialog;
    }

    private static List<String> listed(CollectTransferActivity transfer) {
        // Reads the transfer list directly as a RecyclerView, since it isn't inside a tab.
        return rows((RecyclerView) transfer.findViewById(R.id.recycle_collect_transfer), R.id.tv_collect_name);
    }

    private static List<String> names(AppServer.Account a) {
        List<String> names = new ArrayList<>();
        // Keeps the server's list order, which the assertions compare against.
        a.customers.forEach(c -> names.add(c.getString("name")));
        return names;
    }
}
