/*
 * Checks the collect tab of home against a server that holds this test's customers. The first test
 * checks the default order, each sort from the popup, filtering by grade, time and due reminder,
 * and pull-to-refresh picking up a new customer. The second adds a customer through the form,
 * checking each validation toast, and the third shows that a signed-out tab offers sign-in.
 */
package com.example.dxmarketaide.collect;

import static com.example.dxmarketaide.collect.Collected.DAY;
import static com.example.dxmarketaide.collect.Collected.customer;
import static com.example.dxmarketaide.collect.Collected.rows;
import static com.example.dxmarketaide.collect.Collected.tab;
import static com.example.dxmarketaide.collect.Collected.tapInPopup;
import static com.example.dxmarketaide.collect.Collected.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.adapter.CollectCustomAddActivity;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.login.LoginPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {

    private AppServer s;
    private AppServer.Account me;

    @Before
    public void signIn() throws Exception {
        // A fresh server and sign-in for every test, so customers never carry over.
        s = AppServer.start();
        me = s.addPerson("13800000001", "123456");
        Screen.signIn(me);
    }

    @Test
    public void theTabListsSortsScreensAndRefreshes() {
        long now = System.currentTimeMillis();
        // The two times differ per customer, and the last argument is the reminder: 张三 in two
        // days, 李四 an hour ago, 王五 none.
        customer(s, me, "张三", "13900000001", "C", now - 30 * DAY, now - DAY, time(now + 2 * DAY));
        customer(s, me, "李四", "13900000002", "A", now - 20 * DAY, now - 10 * DAY, time(now - 3600_000));
        customer(s, me, "王五", "13900000003", "B", now - 10 * DAY, now - 5 * DAY, "");
        View a = tab(Collected.collectTab().get());
        assertEquals(Arrays.asList("王五", "李四", "张三"), shown(a));
        // Only 李四's reminder has passed; a reminder still ahead shows no status.
        assertEquals(Arrays.asList("", "已到期", ""), rows(a, R.id.recycle_view_all, R.id.tv_collect_article_status));

        // Each entry gives the popup label, then the expected names in order. 用户等级 gives A 李四, B
        // 王五, C 张三. 更新时间 follows the second time, newest first: 张三 one day, 王五 five, 李四 ten.
        String[][] orders = {{"近期回访", "李四", "张三", "王五"}, {"用户等级", "李四", "王五", "张三"},
                {"更新时间", "张三", "王五", "李四"}, {"综合排序", "王五", "李四", "张三"}};
        for (String[] order : orders) {
            a.findViewById(R.id.ll_collect_overall_all).performClick();
            tapInPopup(order[0]);
            Screen.idleUntil(() -> shown(a).equals(Arrays.asList(order[1], order[2], order[3])));
            // The chosen sort's label replaces the button's text.
            assertEquals(order[0], Screen.text(a, R.id.radio_collect_overall_all));
        }

        a.findViewById(R.id.radio_collect_customer_screening).performClick();
        tapInPopup("A级");
        tapInPopup("确定");
        Screen.idleUntil(() -> shown(a).equals(Arrays.asList("李四")));
        a.findViewById(R.id.radio_collect_customer_screening).performClick();
        tapInPopup("全部");
        tapInPopup("7天内");
        tapInPopup("确定");
        // 7天内 keeps 王五 and 张三, updated five days and one day ago; 李四, updated ten days ago, drops
        // out.
        Screen.idleUntil(() -> shown(a).equals(Arrays.asList("王五", "张三")));
        a.findViewById(R.id.radio_collect_customer_screening).performClick();
        tapInPopup("已到期");
        tapInPopup("确定");
        // Of the three, only 李四's reminder is due.
        Screen.idleUntil(() -> shown(a).equals(Arrays.asList("李四")));

        customer(s, me, "赵六", "13900000004", "A", now, now, "");
        ((SmartRefreshLayout) a.findViewById(R.id.swipe_refresh_layout)).autoRefresh();
        // The refresh runs from a delayed post, so the looper clock has to move on before the new
        // row can appear.
        Screen.later(3000);
        // 赵六, created just now, comes first in the default order.
        Screen.idleUntil(() -> shown(a).equals(Arrays.asList("赵六", "王五", "李四", "张三")));
    }

    @Test
    public void addsACustomerByHandOnceTheFormIsComplete() {
        ActivityController<HomeActivity> home = Collected.collectTab();
        View tab = tab(home.get());
        // With no customers the tab shows its empty view.
        Screen.idleUntil(() -> tab.findViewById(R.id.ll_empty_data).isShown());
        assertEquals("暂无收藏~", Screen.text(tab, R.id.tv_empty_data));

        tab.findViewById(R.id.iv_collect_sort).performClick();
        tapInPopup("添加");
        Intent next = Screen.assertOpens(CollectCustomAddActivity.class, home.get());
        CollectCustomAddActivity add = Robolectric.buildActivity(CollectCustomAddActivity.class, next).setup().get();
        Screen.click(add, R.id.btn_optimize_payment);
        // The phone is checked before the name.
        assertEquals("请正确填写客户手机号", Screen.toast());
        Screen.type(add, R.id.et_collect_phone, "13900000009");
        Screen.click(add, R.id.btn_optimize_payment);
        assertEquals("请填写客户名称!", Screen.toast());
        // Nothing reaches the server until the form is complete.
        assertTrue(me.customers.isEmpty());

        Screen.type(add, R.id.et_compile_name, "钱七");
        Screen.click(add, R.id.rb_collect_b);
        Screen.type(add, R.id.et_compile_remark, "下周回电");
        Screen.click(add, R.id.btn_optimize_payment);
        Screen.idleUntil(add::isFinishing);
        assertEquals(1, me.customers.size());
        JSONObject added = me.customers.get(0);
        assertEquals(Arrays.asList("钱七", "13900000009", "B", "下周回电"), Arrays.asList(added.getString("name"),
                added.getString("phone"), added.getString("grade"), added.getString("lastRemark")));

        // The tab reloads when home resumes, as when the form closes.
        home.pause().resume();
        Screen.idleUntil(() -> shown(tab).equals(Arrays.asList("钱七")));
        assertFalse(tab.findViewById(R.id.ll_empty_data).isShown());
        assertEquals("备注：下周回电", rows(tab, R.id.recycle_view_all, R.id.tv_collect_article_remark).get(0));
    }

    @Test
    public void signedOutTheTabOffersToSignIn() {
        // The server no longer knows the stored token, so home signs the person out as soon as it
        // opens.
        me.token = "replaced-elsewhere";
        HomeActivity home = Screen.open(HomeActivity.class);
        Screen.dialogWith(R.id.tv_bottom_dialog_confirm);
        // Clearing the stored token is what leaves the tab signed out.
        Screen.idleUntil(() -> "".equals(SPUtil.getData(home, "token", "x")));

        home.findViewById(R.id.rb_home_collect).performClick();
        Collected.frame();
        TextView empty = tab(home).findViewById(R.id.tv_empty_data);
        // Signed out, the empty view says 去登录 instead of the empty-list text and opens the login
        // screen.
        assertTrue(empty.isShown());
        assertEquals("去登录", empty.getText().toString());
        empty.performClick();
        Screen.assertOpens(LoginPhoneActivity.class, home);
    }

    /**
     * Customer names of the tab's list in the order they are shown.
     */
    private static List<String> shown(View a) {
        return rows(a, R.id.recycle_view_all, R.id.tv_collect_article_name);
    }
}
