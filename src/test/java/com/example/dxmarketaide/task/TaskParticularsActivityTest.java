/*
 * Robolectric tests for TaskParticularsActivity, the screen that works through a task's numbers
 * one call at a time. open() uses TestPhone.openTask to create a task for the account and show it.
 * The tests press the menu buttons, take dial intents from TestPhone.nextCall and simulate calls
 * with TestPhone.talk. The account's userConfig, customers and templates set up what the screen
 * sees, and its callLogs collect what the screen uploads. The tests cover a single call,
 * continuous dialling with pause, next and skip, collecting a contact, SMS and WeChat actions,
 * adding and optimising numbers, and sensitive numbers under the charge switch.
 */
package com.example.dxmarketaide.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.dao.beandao.Area;
import com.example.dxmarketaide.dao.utility.AreaDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.dao.utility.UploadDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

import server.AppServer;
import server.CallEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TaskParticularsActivityTest {

    private AppServer server;
    private AppServer.Account me;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = server.addPerson("13900000001", "secret1");
        // The phone state is reset only after the server and account exist, so every test starts
        // with no captured calls.
        TestPhone.reset();
    }

    private TaskParticularsActivity open(String... phones) {
        return TestPhone.openTask(TaskParticularsActivity.class, me, phones).get();
    }

    @Test
    public void dialsTheSelectedNumberMarksItAndUploadsTheCall() {
        TaskParticularsActivity screen = open("13800000001", "13800000002", "13800000003");
        RecyclerView list = screen.findViewById(R.id.rv_task_particulars);
        assertEquals("0/3", Screen.text(screen, R.id.tv_task_particulars_sum));
        // Each row joins a two-digit index, the number and a recent called-count line into one
        // text.
        assertEquals("01 13800000001 近期网内被叫次数：2", Screen.texts(Screen.rows(list).get(0)));

        // Selecting the second row makes the start button dial that number instead of the first.
        Screen.rows(list).get(1).performClick();
        Screen.click(screen, R.id.tv_task_menu_start);
        Intent call = TestPhone.nextCall();
        assertEquals("tel:13800000002", call.getDataString());
        // While a call record is open, the start button reads "结束".
        assertEquals("结束", Screen.text(screen, R.id.tv_task_menu_start));

        // A 45-second call, followed by a one-second wait, brings up the prompt to mark or end and
        // adds the duration "00:00:45" to the row.
        TestPhone.talk(screen, "13800000002", 45);
        Screen.later(1000);
        assertTrue(Screen.describe(screen).contains("请标记或点击右下方结束键"));
        assertTrue(Screen.texts(Screen.rows(list).get(1)).contains("00:00:45 / "));

        // Pressing "结束" closes the record. The upload carries the call's duration, connection and
        // gray flag, the progress moves to 1/3 and the second detail is marked gray. This account
        // has no seriesCall setting, so no further call follows.
        Screen.click(screen, R.id.tv_task_menu_start);
        Screen.idleUntil(() -> new UploadDao(screen).queryAll().isEmpty());
        JSONObject uploaded = me.callLogs.get(0);
        assertEquals("13800000002", uploaded.getString("phone"));
        assertEquals("45", uploaded.getString("calledLong"));
        assertEquals("是", uploaded.getString("isConnect"));
        assertEquals("是", uploaded.getString("gray"));
        assertEquals("1/3", Screen.text(screen, R.id.tv_task_particulars_sum));
        assertEquals("是", new TaskDetailDao(screen).queryByTask(screen.getIntent().getIntExtra("id", 0)).get(1).getGray());
        assertEquals("开始", Screen.text(screen, R.id.tv_task_menu_start));
        assertNull(TestPhone.nextCall());
    }

    @Test
    public void continuousModeCountsDownDialsTheNextAndObeysPauseNextAndSkip() {
        // With seriesCall "开" and blankTime "3", the screen counts down after each call and then
        // dials the next number. The waits of 1000 and 2100 ms together pass the three-second gap.
        me.userConfig.put("seriesCall", "开");
        me.userConfig.put("blankTime", "3");
        TaskParticularsActivity screen = open("13800000011", "13800000012", "13800000013", "13800000014", "13800000015");

        Screen.click(screen, R.id.tv_task_menu_start);
        assertEquals("tel:13800000011", TestPhone.nextCall().getDataString());
        assertEquals("暂停", Screen.text(screen, R.id.tv_task_menu_start));
        TestPhone.talk(screen, "13800000011", 20);
        Screen.later(1000);
        assertTrue(Screen.describe(screen).contains("秒后自动拨打下一个号码"));
        Screen.later(2100);
        assertEquals("tel:13800000012", TestPhone.nextCall().getDataString());

        // A zero-length call is still uploaded, with isConnect "否".
        TestPhone.talk(screen, "13800000012", 0);
        Screen.later(1000);
        Screen.click(screen, R.id.tv_task_menu_start);      // 暂停: the countdown stops, the record stays open
        assertEquals("结束", Screen.text(screen, R.id.tv_task_menu_start));
        // Five seconds is longer than the three-second gap, so no dial after the pause proves the
        // countdown stopped.
        Screen.later(5000);
        assertNull(TestPhone.nextCall());

        Screen.click(screen, R.id.tv_task_menu_next);       // 下一个: closes this number and dials the next
        assertEquals("tel:13800000013", TestPhone.nextCall().getDataString());
        assertEquals("暂停", Screen.text(screen, R.id.tv_task_menu_start));
        TestPhone.talk(screen, "13800000013", 10);
        Screen.later(1000);
        Screen.click(screen, R.id.tv_task_call_skip);       // 跳过: uploaded, but the number stays callable
        assertEquals("tel:13800000014", TestPhone.nextCall().getDataString());

        // Three calls are uploaded. The skipped third call has gray "否", so only the first two
        // count as done and the progress reads 2/5.
        Screen.idleUntil(() -> me.callLogs.size() == 3);
        assertEquals("20 是 是", summary(me.callLogs.get(0)));
        assertEquals("0 否 是", summary(me.callLogs.get(1)));
        assertEquals("10 是 否", summary(me.callLogs.get(2)));
        assertEquals("2/5", Screen.text(screen, R.id.tv_task_particulars_sum));
    }

    private static String summary(JSONObject call) {
        // Joins calledLong, isConnect and gray with spaces for single-string comparison.
        return call.getString("calledLong") + " " + call.getString("isConnect") + " " + call.getString("gray");
    }

    /** Opens a task, dials its first number and lets the call last the given seconds. */
    private TaskParticularsActivity afterACall(int seconds, String... phones) {
        TaskParticularsActivity screen = open(phones);
        Screen.click(screen, R.id.tv_task_menu_start);
        // The number passed to talk is read from the dial intent, so the simulated call always
        // matches whatever was dialled first.
        TestPhone.talk(screen, TestPhone.nextCall().getData().getSchemeSpecificPart(), seconds);
        Screen.later(1000);
        return screen;
    }

    @Test
    public void collectsTheCalledNumberWithGradeAndPastRemarkThenTextsAndSavesTheContact() {
        // A stored customer with a past remark provides the history entry. Turning on
        // autoSendMsgSwitch and autoAddBook makes saving the contact also send the template text
        // and write to the address book.
        JSONObject old = new JSONObject();
        old.put("phone", "13700000000");
        old.put("remarks", JSONObject.parseArray("[{\"content\":\"下周再联系\"}]"));
        me.customers.add(old);
        for (String auto : new String[]{"autoSendMsgSwitch", "autoAddBook"}) {
            me.userConfig.put(auto, "开");
        }
        me.userConfig.put("autoSendMsgTemplate", "[\"您好，资料已发您\"]");
        TaskParticularsActivity screen = afterACall(60, "13800000051");

        Screen.click(screen, R.id.tv_task_call_collect);
        CollectPhoneCompileActivity collect = Screen.follow(CollectPhoneCompileActivity.class, screen);
        RecyclerView history = collect.findViewById(R.id.rv_compile_history);
        Screen.idleUntil(() -> history.getAdapter() != null);
        // Tapping the history entry brings back the past remark, after which a name is typed,
        // grade B chosen and the form saved.
        Screen.rows(history).get(0).findViewById(R.id.tv_compile_history).performClick();
        Screen.type(collect, R.id.et_compile_name, "王经理");
        Screen.click(collect, R.id.rb_collect_b);
        Screen.click(collect, R.id.tv_app_bar_right);
        Screen.idleUntil(collect::isFinishing);

        // Index 1, because index 0 is the customer seeded above.
        JSONObject customer = me.customers.get(1);
        assertEquals("王经理 13800000051 B 下周再联系", customer.getString("name") + " " + customer.getString("phone")
                + " " + customer.getString("grade") + " " + customer.getString("lastRemark"));
        // The automatic SMS goes to the collected number and uses the single entry of
        // autoSendMsgTemplate.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000051 您好，资料已发您", sms.getDestinationAddress() + " " + sms.getText());
        StringBuilder contact = new StringBuilder();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(collect.getContentResolver()).getInsertStatements()) {
            contact.append(insert.getUri().getLastPathSegment()).append(insert.getContentValues().get("data1")).append(' ');
        }
        // Three inserts are expected in order: a raw_contacts row with no data1, then the number,
        // then the name.
        assertEquals("raw_contactsnull data13800000051 data王经理", contact.toString().trim());

        Screen.click(screen, R.id.tv_task_menu_start); // 结束
        Screen.idleUntil(() -> me.callLogs.size() == 1);
        // Closing the call after collecting uploads isCollect and isMsg both as "是".
        assertEquals("是 是", me.callLogs.get(0).getString("isCollect") + " " + me.callLogs.get(0).getString("isMsg"));
    }

    @Test
    public void sendsAnSmsFromATemplateAndCopiesTheNumberForWeChat() {
        JSONObject template = new JSONObject();
        template.put("id", "1");
        template.put("title", "产品介绍");
        template.put("content", "您好，这是我们的产品介绍");
        me.templates.add(template);
        TaskParticularsActivity screen = afterACall(30, "13800000061");

        Screen.click(screen, R.id.tv_task_call_note);
        // The template list is filled from the server asynchronously, so the test waits for its
        // single row.
        Dialog templates = Screen.dialogWith(R.id.recycler_view_sms);
        RecyclerView list = templates.findViewById(R.id.recycler_view_sms);
        Screen.idleUntil(() -> Screen.rows(list).size() == 1);
        assertEquals("产品介绍", Screen.texts(Screen.rows(list).get(0)));
        Screen.rows(list).get(0).findViewById(R.id.tv_sms_model).performClick();
        // The template is sent as a multipart SMS with one part, addressed to the number just
        // called.
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13800000061 [您好，这是我们的产品介绍]", sms.getDestinationAddress() + " " + sms.getParts());

        // The WeChat button copies the number to the clipboard. With no WeChat installed, the
        // toast asks the user to paste it by hand.
        Screen.click(screen, R.id.tv_task_call_wx);
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals("13800000061", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板，未检测到您的微信，可手动打开微信进行粘贴搜索", Screen.toast());

        Screen.click(screen, R.id.tv_task_menu_start); // 结束
        Screen.idleUntil(() -> me.callLogs.size() == 1);
        assertEquals("是", me.callLogs.get(0).getString("isMsg"));
    }

    @Test
    public void addsNumbersAndOptimisesTheListWithCountsAndDetails() {
        // The only Area row covers prefix 1380000. 13900000073 falls outside it and is reported as
        // "外地" later.
        new AreaDao(RuntimeEnvironment.getApplication()).insert(new Area("移动", "1380000"));
        TaskParticularsActivity screen = open("13800000071");
        Screen.click(screen, R.id.tv_task_menu_add);
        Dialog add = Screen.dialogWith(R.id.et_task_add_phone);
        ((TextView) add.findViewById(R.id.et_task_add_phone)).setText("13800000072\n13800000072\n13900000073\n13800000074");
        add.findViewById(R.id.tv_task_add_confirm).performClick();
        Screen.idleUntil(() -> "0/5".equals(Screen.text(screen, R.id.tv_task_particulars_sum)));

        Screen.click(screen, R.id.tv_task_menu_optimize);
        Screen.dialogWith(R.id.tv_bottom_dialog_confirm).findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        Dialog result = Screen.dialogWith(R.id.recycler_mobile_optimize);
        Screen.rows(result.findViewById(R.id.recycler_mobile_optimize));
        String counts = Screen.texts(result.findViewById(R.id.recycler_mobile_optimize));
        // Optimising removes one duplicate, one out-of-area number and one already-called number,
        // leaving 13800000072 and 13800000074 (5 - 3 = 2).
        assertTrue(counts, counts.contains("清除重复号码1个 清除外地号码1个 清除非手机号0个 清除已被呼叫号码1个"));
        Screen.idleUntil(() -> "0/2".equals(Screen.text(screen, R.id.tv_task_particulars_sum)));
        StringBuilder left = new StringBuilder();
        for (android.view.View row : Screen.rows(screen.findViewById(R.id.rv_task_particulars))) {
            left.append(((TextView) row.findViewById(R.id.tv_task_phone)).getText()).append(' ');
        }
        assertEquals("13800000072 13800000074", left.toString().trim());

        result.findViewById(R.id.tv_mobile_optimize).performClick();
        // The details screen lists each removed category with its count and numbers.
        OptimizeDetailsActivity details = Screen.follow(OptimizeDetailsActivity.class, screen);
        String shown = Screen.texts(Screen.rows(details.findViewById(R.id.rv_optimize_details)).get(0).getRootView());
        assertTrue(shown, shown.contains("已被呼叫（1个） 13800000071 重复（1个） 13800000072 外地（1个） 13900000073"));
    }

    @Test
    public void withTheChargeSwitchASensitiveNumberIsMarkedWithoutACall() {
        // A member of a company account with chargeSwitch 1, and 13800000091 registered as
        // sensitive on the server.
        me = server.addMember(server.addCompany("13900000010", "secret0", "某某科技有限公司"), "13900000011", "secret1", "一组");
        me.userConfig.put("chargeSwitch", 1);
        CallEndpoints.sensitiveNumbers().add("13800000091");
        TaskParticularsActivity screen = open("13800000091", "13800000092");
        // Start marks the sensitive first number as done without dialling it, so the progress
        // reads 1/2 and a toast explains the skip.
        Screen.click(screen, R.id.tv_task_menu_start);
        Screen.idleUntil(() -> "1/2".equals(Screen.text(screen, R.id.tv_task_particulars_sum)));
        assertEquals("该号码为敏感号码，已跳过", Screen.toast());
        assertNull(TestPhone.nextCall());

        Screen.click(screen, R.id.tv_task_menu_start);
        // A one-element array lets the wait lambda keep the intent it polled, because a lambda
        // cannot assign to a local variable.
        Intent[] call = new Intent[1];
        Screen.idleUntil(() -> (call[0] = TestPhone.nextCall()) != null);
        assertEquals("tel:13800000092", call[0].getDataString());
    }
}
