package com.example.dxmarketaide.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.dao.utility.UploadDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TaskParticularsActivityTest {

    private AppServer server;
    private AppServer.Account me;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = server.addPerson("13900000001", "secret1");
        TestPhone.reset();
    }

    private TaskParticularsActivity open(int taskId) {
        Screen.signIn(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskParticularsActivity.class).putExtra("id", taskId);
        return Robolectric.buildActivity(TaskParticularsActivity.class, intent).setup().get();
    }

    private static TextView view(TaskParticularsActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void dialsTheSelectedNumberMarksItAndUploadsTheCall() {
        int taskId = TestPhone.task(me.id, "四月回访", "13800000001", "13800000002", "13800000003");
        TaskParticularsActivity screen = open(taskId);
        RecyclerView list = screen.findViewById(R.id.rv_task_particulars);
        assertEquals("0/3", view(screen, R.id.tv_task_particulars_sum).getText().toString());
        assertEquals("01 13800000001 近期网内被叫次数：2", TestPhone.text(TestPhone.rows(list).get(0)));

        TestPhone.rows(list).get(1).performClick();
        view(screen, R.id.tv_task_menu_start).performClick();
        Intent call = TestPhone.nextCall();
        assertEquals("tel:13800000002", call.getDataString());
        assertEquals("结束", view(screen, R.id.tv_task_menu_start).getText().toString());

        TestPhone.talk(screen, "13800000002", 45);
        TestPhone.later(1000);
        assertTrue(Screen.describe(screen).contains("请标记或点击右下方结束键"));
        assertTrue(TestPhone.text(TestPhone.rows(list).get(1)).contains("00:00:45 / "));

        view(screen, R.id.tv_task_menu_start).performClick();
        Screen.idleUntil(() -> new UploadDao(screen).queryAll().isEmpty());
        JSONObject uploaded = me.callLogs.get(0);
        assertEquals("13800000002", uploaded.getString("phone"));
        assertEquals("45", uploaded.getString("calledLong"));
        assertEquals("是", uploaded.getString("isConnect"));
        assertEquals("是", uploaded.getString("gray"));
        assertEquals("1/3", view(screen, R.id.tv_task_particulars_sum).getText().toString());
        assertEquals("是", new TaskDetailDao(screen).queryByTask(taskId).get(1).getGray());
        assertEquals("开始", view(screen, R.id.tv_task_menu_start).getText().toString());
        assertNull(TestPhone.nextCall());
    }

    @Test
    public void continuousModeCountsDownDialsTheNextAndObeysPauseNextAndSkip() {
        me.userConfig.put("seriesCall", "开");
        me.userConfig.put("blankTime", "3");
        int taskId = TestPhone.task(me.id, "连拨", "13800000011", "13800000012", "13800000013", "13800000014", "13800000015");
        TaskParticularsActivity screen = open(taskId);

        Screen.click(screen, R.id.tv_task_menu_start);
        assertEquals("tel:13800000011", TestPhone.nextCall().getDataString());
        assertEquals("暂停", view(screen, R.id.tv_task_menu_start).getText().toString());
        TestPhone.talk(screen, "13800000011", 20);
        TestPhone.later(1000);
        assertTrue(Screen.describe(screen).contains("秒后自动拨打下一个号码"));
        TestPhone.later(2100);
        assertEquals("tel:13800000012", TestPhone.nextCall().getDataString());

        TestPhone.talk(screen, "13800000012", 0);
        TestPhone.later(1000);
        Screen.click(screen, R.id.tv_task_menu_start);      // 暂停: the countdown stops, the record stays open
        assertEquals("结束", view(screen, R.id.tv_task_menu_start).getText().toString());
        TestPhone.later(5000);
        assertNull(TestPhone.nextCall());

        Screen.click(screen, R.id.tv_task_menu_next);       // 下一个: closes this number and dials the next
        assertEquals("tel:13800000013", TestPhone.nextCall().getDataString());
        assertEquals("暂停", view(screen, R.id.tv_task_menu_start).getText().toString());
        TestPhone.talk(screen, "13800000013", 10);
        TestPhone.later(1000);
        Screen.click(screen, R.id.tv_task_call_skip);       // 跳过: uploaded, but the number stays callable
        assertEquals("tel:13800000014", TestPhone.nextCall().getDataString());

        Screen.idleUntil(() -> me.callLogs.size() == 3);
        assertEquals("20 是 是", summary(me.callLogs.get(0)));
        assertEquals("0 否 是", summary(me.callLogs.get(1)));
        assertEquals("10 是 否", summary(me.callLogs.get(2)));
        assertEquals("2/5", view(screen, R.id.tv_task_particulars_sum).getText().toString());
    }

    private static String summary(JSONObject call) {
        return call.getString("calledLong") + " " + call.getString("isConnect") + " " + call.getString("gray");
    }
}
