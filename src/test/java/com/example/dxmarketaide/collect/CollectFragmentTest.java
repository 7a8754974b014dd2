package com.example.dxmarketaide.collect;

import static com.example.dxmarketaide.collect.Collected.DAY;
import static com.example.dxmarketaide.collect.Collected.customer;
import static com.example.dxmarketaide.collect.Collected.rows;
import static com.example.dxmarketaide.collect.Collected.tab;
import static com.example.dxmarketaide.collect.Collected.tapInPopup;
import static com.example.dxmarketaide.collect.Collected.time;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {

    private AppServer s;
    private AppServer.Account me;

    @Before
    public void signIn() throws Exception {
        s = AppServer.start();
        me = s.addPerson("13800000001", "123456");
        Screen.signIn(me);
    }

    @Test
    public void theTabListsSortsScreensAndRefreshes() {
        long now = System.currentTimeMillis();
        customer(s, me, "张三", "13900000001", "C", now - 30 * DAY, now - DAY, time(now + 2 * DAY));
        customer(s, me, "李四", "13900000002", "A", now - 20 * DAY, now - 10 * DAY, time(now - 3600_000));
        customer(s, me, "王五", "13900000003", "B", now - 10 * DAY, now - 5 * DAY, "");
        View a = tab(Collected.collectTab().get());
        assertEquals(Arrays.asList("王五", "李四", "张三"), shown(a));
        assertEquals(Arrays.asList("", "已到期", ""), rows(a, R.id.recycle_view_all, R.id.tv_collect_article_status));

        String[][] orders = {{"近期回访", "李四", "张三", "王五"}, {"用户等级", "李四", "王五", "张三"},
                {"更新时间", "张三", "王五", "李四"}, {"综合排序", "王五", "李四", "张三"}};
        for (String[] order : orders) {
            a.findViewById(R.id.ll_collect_overall_all).performClick();
            tapInPopup(order[0]);
            Screen.idleUntil(() -> shown(a).equals(Arrays.asList(order[1], order[2], order[3])));
            assertEquals(order[0], ((TextView) a.findViewById(R.id.radio_collect_overall_all)).getText().toString());
        }

        a.findViewById(R.id.radio_collect_customer_screening).performClick();
        tapInPopup("A级");
        tapInPopup("确定");
        Screen.idleUntil(() -> shown(a).equals(Arrays.asList("李四")));
        a.findViewById(R.id.radio_collect_customer_screening).performClick();
        tapInPopup("全部");
        tapInPopup("7天内");
        tapInPopup("确定");
        Screen.idleUntil(() -> shown(a).equals(Arrays.asList("王五", "张三")));
        a.findViewById(R.id.radio_collect_customer_screening).performClick();
        tapInPopup("已到期");
        tapInPopup("确定");
        Screen.idleUntil(() -> shown(a).equals(Arrays.asList("李四")));

        customer(s, me, "赵六", "13900000004", "A", now, now, "");
        ((SmartRefreshLayout) a.findViewById(R.id.swipe_refresh_layout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screen.idleUntil(() -> shown(a).equals(Arrays.asList("赵六", "王五", "李四", "张三")));
    }

    private static List<String> shown(View a) {
        return rows(a, R.id.recycle_view_all, R.id.tv_collect_article_name);
    }
}
