/*
 * A single end-to-end test. A company member with the charge switch on places one line call, and
 * the test checks that the charges show on the consumption screen, the balance statement and the
 * home screen's 我的 tab. The call is driven through TestPhone and shadow TelephonyManager call
 * states, with the line session reported as 48 seconds. The company balance then falls by two
 * beans: one for the line minute and one for the 敏感黑名单检测 check. The h800dp qualifier makes the
 * window 800dp tall for the four-row list.
 */
package com.example.dxmarketaide.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.UpAndDownSetTextView;
import com.example.dxmarketaide.task.TaskParticularsDoubleCallActivity;
import com.example.dxmarketaide.task.TestPhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import server.AppServer;
import server.CallEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PersonageConsumeActivityTest {

    private final Payments screens = new Payments();

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void aMembersLineCallAndNumberCheckShowInThisMonthsConsumption() throws Exception {
        AppServer server = AppServer.start();
        AppServer.Account leader = server.addCompany("13900000001", "123456", "星河科技有限公司");
        AppServer.Account member = server.addMember(leader, "13900000002", "123456", "一组");
        // callType 1 selects the line-call path, and chargeSwitch 1 turns on the number check
        // before the call.
        member.callType = 1;
        member.userConfig.put("chargeSwitch", 1);
        TestPhone.reset();

        // the number is checked (charge switch), then called through the line: 48 seconds
        TaskParticularsDoubleCallActivity task = TestPhone.openTask(TaskParticularsDoubleCallActivity.class, member, "13800000081").get();
        TelephonyManager line = task.getSystemService(TelephonyManager.class);
        TextView hint = task.findViewById(R.id.tv_task_unlimited);
        Screen.click(task, R.id.tv_task_menu_start);
        Screen.idleUntil(() -> hint.getText().toString().equals("请求已发送，请注意接听来电"));
        // Ringing, then off-hook, then idle imitates the line's incoming call being answered. The
        // duration report is sent between off-hook and idle.
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_RINGING, "02100000000");
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // 48 seconds appears below as 已用1分钟, billed at 1豆.
        CallEndpoints.lineReport(CallEndpoints.lineSessions().get(0), 48);
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Screen.idleUntil(() -> hint.getText().toString().equals("请标记或点击右下方结束键"));
        Screen.click(task, R.id.tv_task_menu_start);          // 结束
        // Waits for the call log to reach the server before any balance is read.
        Screen.idleUntil(() -> member.callLogs.size() == 1);
        // 2000 minus one bean for the line minute and one for the check.
        assertEquals(2000 - 2, leader.company.balance);

        // reached from the 我的 tab's 我的消费 (企业)
        PersonageConsumeActivity consume = screens.open(PersonageConsumeActivity.class);
        RecyclerView rows = Payments.tiles(consume, R.id.rv_personage_balance, 4);
        // 2002 is the month fee of 2000 plus the 2 beans spent, the sum of the four rows below.
        assertEquals("2002", Screen.text(consume, R.id.tv_personal_money));
        Calendar now = Calendar.getInstance();
        // Example: on day 12 of a 30-day month, row 0 must read 已用12天 and 剩余18天/30天, with progress
        // 12.
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        int today = now.get(Calendar.DAY_OF_MONTH);
        // %1$tm pads the month to two digits and %2$d prints the day count as is, so the period
        // always ends on the month's last day.
        assertEquals(String.format("%1$tY-%1$tm-01 至 %1$tY-%1$tm-%2$d", now, days), Screen.text(consume, R.id.tv_consume_time));
        assertRow(rows, 0, "月功能费：2000豆", "已用" + today + "天", "剩余" + (days - today) + "天/" + days + "天", today);
        assertRow(rows, 1, "空号检测：0豆", "已用0条", "", 0);
        // The leading spaces in these titles are part of the expected text.
        assertRow(rows, 2, " 路线：1豆", "已用1分钟", "", 1);
        assertRow(rows, 3, " 敏感黑名单检测：1豆", "已用1条", "", 1);

        BalanceStatementActivity statement = screens.open(BalanceStatementActivity.class);
        RecyclerView statementDays = Payments.tiles(statement, R.id.rv_goods_list, 1);
        // The single day row sums that day: no income, 2 beans spent, no recharge.
        assertEquals("收入：0豆        支出：2豆        充值：0元", Screen.text(statementDays.getChildAt(0), R.id.tv_balance_data));

        HomeActivity home = screens.open(HomeActivity.class);
        home.findViewById(R.id.rb_home_mine).performClick();
        // The 我的 tab fills in later, so the test waits until both lines of the
        // UpAndDownSetTextView show their values.
        Screen.idleUntil(() -> {
            UpAndDownSetTextView trade = home.findViewById(R.id.tv_personal_balance);
            return "我的消费(豆)".equals(trade.getTvDown().getText().toString()) && "2002".equals(trade.getTvUp().getText().toString());
        });
        Screen.settle();    // no reply reaches the home screen once it is closed
    }

    /**
     * Checks one consumption row's title, used text, remaining text and progress bar. Count-based
     * rows have an empty remaining text.
     */
    private static void assertRow(RecyclerView rows, int row, String title, String used, String left, int progress) {
        assertEquals(title, Screen.text(rows.getChildAt(row), R.id.tv_trade_title));
        assertEquals(used, Screen.text(rows.getChildAt(row), R.id.tv_trade_content));
        assertEquals(left, Screen.text(rows.getChildAt(row), R.id.tv_trade_content_right));
        assertEquals(progress, ((ProgressBar) rows.getChildAt(row).findViewById(R.id.pb_trade)).getProgress());
    }
}
