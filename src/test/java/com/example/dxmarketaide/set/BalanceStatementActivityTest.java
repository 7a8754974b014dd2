/*
 * Tests the bean balance page and its statement, which groups an account's records into day cards
 * with per-day totals, filters them by trade type and reloads on pull-to-refresh. signIn seeds
 * four records through record, which also moves account.remainder so each record carries the
 * balance after it, just as the statement displays it. Payments opens the screens and closes them
 * all after each test, and entries waits until a day card holds the expected number of rows before
 * returning it.
 */
package com.example.dxmarketaide.set;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BalanceStatementActivityTest {

    /**
     * One day in milliseconds, used to place two records on the previous day.
     */
    private static final long DAY = 24 * 3600_000L;
    private final Payments screens = new Payments();
    private AppServer.Account account;

    @Before
    public void signIn() throws Exception {
        account = AppServer.start().addPerson("13800000002", "123456");
        // Starting from a remainder of 0, as the 8300 expected later shows, the balance runs
        // 10000, 10600, 10300 and then 8300.
        long yesterday = System.currentTimeMillis() - DAY;
        record(yesterday, "充值10000金豆", "充值", "入", 10000, 100);
        record(yesterday, "充值赠送", "收入", "入", 600, 0);
        record(System.currentTimeMillis(), "空号检测", "支出", "出", 300, 0);
        record(System.currentTimeMillis(), "坐席费", "支出", "出", 2000, 0);
        Screen.signIn(account);
    }

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void theStatementGroupsByDayFiltersByTypeAndRefreshesOnPull() {
        PersonageBalanceActivity balance = screens.open(PersonageBalanceActivity.class);
        assertEquals("8300", Screen.text(balance, R.id.tv_personal_money));
        balance.findViewById(R.id.icon_balance_statement).performClick();
        BalanceStatementActivity statement = screens.open(BalanceStatementActivity.class,
                Screen.assertOpens(BalanceStatementActivity.class, balance));

        // Two day cards are expected, with today first.
        RecyclerView days = Payments.tiles(statement, R.id.rv_goods_list, 2);
        assertEquals(day(System.currentTimeMillis()), Screen.text(days.getChildAt(0), R.id.tv_balance_time));
        // Today's expense is 300 + 2000 = 2300; yesterday's income is 10000 + 600 = 10600, since
        // the recharge's beans count as income, and its recharge is the money field of 100.
        assertEquals("收入：0豆        支出：2300豆        充值：0元", Screen.text(days.getChildAt(0), R.id.tv_balance_data));
        assertEquals("收入：10600豆        支出：0豆        充值：100元", Screen.text(days.getChildAt(1), R.id.tv_balance_data));
        RecyclerView today = entries(days, 0, 2);
        // Within a day the newest record comes first, so the seat fee recorded last is shown on
        // top with -2000 and the balance 8300 after it.
        assertEquals("坐席费", Screen.text(today.getChildAt(0), R.id.tv_withdraw_account));
        assertEquals("-2000豆", Screen.text(today.getChildAt(0), R.id.tv_withdraw_money));
        assertEquals("8300豆", Screen.text(today.getChildAt(0), R.id.tv_withdraw_status));
        // Yesterday's first row is the bonus of 600, the later of the two records on that day.
        assertEquals("+600豆", Screen.text(entries(days, 1, 2).getChildAt(0), R.id.tv_withdraw_money));

        // The type dialog offers three options, the third being the recharge type; choosing it
        // empties today's card and leaves only the recharge on yesterday's card.
        statement.findViewById(R.id.rl_trade_type).performClick();
        Dialog types = Screen.openDialogs().get(0);
        RecyclerView options = types.findViewById(R.id.rv_select_type);
        Screen.idleUntil(() -> options.getChildCount() == 3);
        assertEquals("充值", Screen.text(options.getChildAt(2), R.id.tv_select_type));
        options.getChildAt(2).performClick();
        assertEquals("充值", Screen.text(statement, R.id.tv_trade_type));
        entries(days, 0, 0);
        assertEquals("充值10000金豆", Screen.text(entries(days, 1, 1).getChildAt(0), R.id.tv_withdraw_account));

        // Adding a record of 200 income and pulling to refresh raises today's income total even
        // while the recharge filter is on, so the day totals count every type while the rows
        // follow the filter.
        record(System.currentTimeMillis(), "邀请奖励", "收入", "入", 200, 0);
        SmartRefreshLayout pull = statement.findViewById(R.id.swipe_refresh_layout);
        pull.autoRefresh();
        Screen.idleUntil(() -> {
            // Each poll advances 200 ms so the refresh animation and the reload can complete.
            Screen.later(200);
            return Screen.text(days.getChildAt(0), R.id.tv_balance_data).startsWith("收入：200豆");
        });
        assertEquals("收入：200豆        支出：2300豆        充值：0元", Screen.text(days.getChildAt(0), R.id.tv_balance_data));
        // The chosen filter survives the refresh, and the rows are filtered again.
        assertEquals("充值", Screen.text(statement, R.id.tv_trade_type));
        entries(days, 0, 0);
        assertEquals("充值10000金豆", Screen.text(entries(days, 1, 1).getChildAt(0), R.id.tv_withdraw_account));
    }

    @Test
    public void anEmptyStatementSaysSo() {
        // With no records, the statement must show the empty view and its message instead of
        // cards.
        account.records.clear();
        BalanceStatementActivity statement = screens.open(BalanceStatementActivity.class);
        View empty = statement.findViewById(R.id.ll_empty_data);
        Screen.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无明细~", Screen.text(statement, R.id.tv_empty_data));
    }

    /** The entries shown in a day's card, once there are this many (any number with -1). */
    private static RecyclerView entries(RecyclerView days, int day, int count) {
        RecyclerView entries = days.getChildAt(day).findViewById(R.id.rv_customer_balance);
        if (count >= 0) {
            // A count of -1 skips the wait and returns the list as it stands.
            Screen.idleUntil(() -> entries.getChildCount() == count);
        }
        return entries;
    }

    /** A bean record as the stand-in keeps it, with the balance after it. */
    private void record(long time, String name, String type, String direct, int beans, int money) {
        // A direct of 入 adds the beans and any other value subtracts them; the new total is stored
        // as the balance after this record.
        account.remainder += "入".equals(direct) ? beans : -beans;
        // Passing true makes the fastjson object keep its keys in insertion order.
        JSONObject r = new JSONObject(true);
        // Ids are 1-based positions in the account's record list.
        r.put("id", String.valueOf(account.records.size() + 1));
        r.put("userId", String.valueOf(account.id));
        r.put("name", name);
        r.put("tradeType", type);
        r.put("direct", direct);
        r.put("goldenBean", beans);
        r.put("money", money);
        r.put("remainder", String.valueOf(account.remainder));
        // This uses the same default time zone as day, so grouping by date matches the day header
        // the test expects.
        r.put("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        account.records.add(r);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
