package com.example.dxmarketaide.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.CallEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TaskParticularsDoubleCallActivityTest {

    @Test
    public void startBindsTheLineTakesItsRingAsTheCallQueriesTheStatusAndUploads() throws Exception {
        AppServer.Account me = AppServer.start().addPerson("13900000003", "secret3");
        me.callType = 1;
        TestPhone.reset();
        Screen.signIn(me);
        int taskId = TestPhone.task(me.id, "线路", "13800000081", "13800000082");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskParticularsDoubleCallActivity.class).putExtra("id", taskId);
        TaskParticularsDoubleCallActivity screen = Robolectric.buildActivity(TaskParticularsDoubleCallActivity.class, intent).setup().get();
        TextView hint = screen.findViewById(R.id.tv_task_unlimited);
        TelephonyManager line = screen.getSystemService(TelephonyManager.class);

        Screen.click(screen, R.id.tv_task_menu_start);
        Screen.idleUntil(() -> hint.getText().toString().equals("请求已发送，请注意接听来电"));
        String session = CallEndpoints.lineSessions().get(0);
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_RINGING, "02100000000");
        assertEquals("手机通话中...", hint.getText().toString());
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        CallEndpoints.lineReport(session, 33);
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Screen.idleUntil(() -> hint.getText().toString().equals("请标记或点击右下方结束键"));

        Screen.click(screen, R.id.tv_task_menu_start); // 结束
        Screen.idleUntil(() -> me.callLogs.size() == 1);
        assertEquals("13800000081 33 线路", me.callLogs.get(0).getString("phone") + " "
                + me.callLogs.get(0).getString("calledLong") + " " + me.callLogs.get(0).getString("dialMode"));
        Screen.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_task_particulars_sum)).getText().toString().equals("1/2"));

        // A ring the line never reported is not the line's call.
        Screen.click(screen, R.id.tv_task_menu_start);
        Screen.idleUntil(() -> CallEndpoints.lineSessions().size() == 2 && hint.getText().toString().startsWith("请求已发送"));
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_RINGING, "13712345678");
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Screen.idleUntil(() -> "非线路来电，取消此次通话!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始", ((TextView) screen.findViewById(R.id.tv_task_menu_start)).getText().toString());
        assertEquals(1, me.callLogs.size());
    }
}
