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
        Phone.reset();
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
        int taskId = Phone.task(me.id, "四月回访", "13800000001", "13800000002", "13800000003");
        TaskParticularsActivity screen = open(taskId);
        RecyclerView list = screen.findViewById(R.id.rv_task_particulars);
        assertEquals("0/3", view(screen, R.id.tv_task_particulars_sum).getText().toString());
        assertEquals("01 13800000001 近期网内被叫次数：2", Phone.text(Phone.rows(list).get(0)));

        Phone.rows(list).get(1).performClick();
        view(screen, R.id.tv_task_menu_start).performClick();
        Intent call = Phone.nextCall();
        assertEquals("tel:13800000002", call.getDataString());
        assertEquals("结束", view(screen, R.id.tv_task_menu_start).getText().toString());

        Phone.talk(screen, "13800000002", 45);
        Phone.later(1000);
        assertTrue(Screen.describe(screen).contains("请标记或点击右下方结束键"));
        assertTrue(Phone.text(Phone.rows(list).get(1)).contains("00:00:45 / "));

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
        assertNull(Phone.nextCall());
    }
}
