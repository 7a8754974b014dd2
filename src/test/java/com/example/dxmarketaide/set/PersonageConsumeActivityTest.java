package com.example.dxmarketaide.set;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import server.AppServer;
import server.ChargeEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PersonageConsumeActivityTest {

    private final Payments screens = new Payments();

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void anEnterpriseMemberSeesThisMonthsConsumption() throws Exception {
        AppServer server = AppServer.start();
        AppServer.Account leader = server.addCompany("13900000001", "123456", "星河科技有限公司");
        AppServer.Account member = server.addMember(leader, "13900000002", "123456", "一组");
        ChargeEndpoints.spend(member, ChargeEndpoints.CHECK, 30);
        ChargeEndpoints.spend(member, ChargeEndpoints.SENSITIVE, 12);
        ChargeEndpoints.spend(member, ChargeEndpoints.LINE, 4);
        lineCall(member, 65);
        lineCall(member, 120);
        Screen.signIn(member);

        // reached from the 我的 tab's 我的消费 (企业)
        PersonageConsumeActivity consume = screens.open(PersonageConsumeActivity.class);
        RecyclerView rows = Payments.tiles(consume, R.id.rv_personage_balance, 4);
        assertEquals("2046", Screen.text(consume, R.id.tv_personal_money));
        Calendar now = Calendar.getInstance();
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        int today = now.get(Calendar.DAY_OF_MONTH);
        assertEquals(String.format("%1$tY-%1$tm-01 至 %1$tY-%1$tm-%2$d", now, days), Screen.text(consume, R.id.tv_consume_time));
        assertRow(rows, 0, "月功能费：2000豆", "已用" + today + "天", "剩余" + (days - today) + "天/" + days + "天", today);
        assertRow(rows, 1, "空号检测：30豆", "已用30条", "", 30);
        assertRow(rows, 2, " 路线：4豆", "已用4分钟", "", 4);
        assertRow(rows, 3, " 敏感黑名单检测：12豆", "已用12条", "", 12);
        assertEquals(2000 - 46, leader.company.balance);
    }

    /** A call through the server's line, as the dialing part uploads it (/task/uploadCallBackLog). */
    private static void lineCall(AppServer.Account account, int seconds) {
        JSONObject call = new JSONObject();
        call.put("sessionId", "s" + account.callLogs.size());
        call.put("calledLong", String.valueOf(seconds));
        account.callLogs.add(call);
    }

    private static void assertRow(RecyclerView rows, int row, String title, String used, String left, int progress) {
        assertEquals(title, Screen.text(rows.getChildAt(row), R.id.tv_trade_title));
        assertEquals(used, Screen.text(rows.getChildAt(row), R.id.tv_trade_content));
        assertEquals(left, Screen.text(rows.getChildAt(row), R.id.tv_trade_content_right));
        assertEquals(progress, ((ProgressBar) rows.getChildAt(row).findViewById(R.id.pb_trade)).getProgress());
    }
}
