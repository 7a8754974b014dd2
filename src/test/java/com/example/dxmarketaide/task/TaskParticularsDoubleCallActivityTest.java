/*
 * Drives TaskParticularsDoubleCallActivity through a line-dialled task with two numbers. The test
 * first sets continuous dialling with a 4-second gap through DialCircuitSetActivity and checks the
 * config saved on the server. Then it starts the task and plays the phone's call states against
 * the line session recorded by CallEndpoints. After the countdown it checks the upload of the
 * first call and the binding of the second. Last, a ring the line did not report cancels the run
 * with no further upload.
 */
package com.example.dxmarketaide.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.SwitchStyleTextView;
import com.example.dxmarketaide.set.dial.DialCircuitSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;
import server.CallEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TaskParticularsDoubleCallActivityTest {

    @Test
    public void startBindsTheLineTakesItsRingAsTheCallQueriesTheStatusUploadsAndBindsTheNext() throws Exception {
        AppServer.Account me = AppServer.start().addPerson("13900000003", "secret3");
        // Set on the account before the task screen opens.
        me.callType = 1;
        TestPhone.reset();
        ActivityController<TaskParticularsDoubleCallActivity> controller =
                TestPhone.openTask(TaskParticularsDoubleCallActivity.class, me, "13800000081", "13800000082");
        TaskParticularsDoubleCallActivity screen = controller.get();
        TextView hint = screen.findViewById(R.id.tv_task_unlimited);
        TelephonyManager line = screen.getSystemService(TelephonyManager.class);

        Screen.click(screen, R.id.tv_task_menu_pattern);    // 拨号模式: the line's continuous dialling
        DialCircuitSetActivity circuit = Screen.follow(DialCircuitSetActivity.class, screen);
        ((SwitchStyleTextView) circuit.findViewById(R.id.sst_cb_series_call)).getHintRightSwitch().setChecked(true);
        Screen.type(circuit, R.id.cev_cb_blank_time, "4");
        Screen.click(circuit, R.id.tv_circuit_save);
        Screen.idleUntil(circuit::isFinishing);
        // The save reaches the server config: 开 with a gap of 4.
        assertEquals("开 4", me.userConfig.getString("cbSeriesCall") + " " + me.userConfig.getString("cbBlankTime"));
        // The task screen picks up the new settings on resume.
        controller.pause().resume();

        Screen.click(screen, R.id.tv_task_menu_start);
        Screen.idleUntil(() -> hint.getText().toString().equals("请求已发送，请注意接听来电"));
        // The session bound for the first number.
        String session = CallEndpoints.lineSessions().get(0);
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_RINGING, "02100000000");
        assertEquals("手机通话中...", hint.getText().toString());
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Reports 33 seconds of talk for that session before the phone goes idle.
        CallEndpoints.lineReport(session, 33);
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_IDLE);
        TextView countdown = screen.findViewById(R.id.tv_task_automation_time);
        // The countdown starts from the saved 4-second gap.
        Screen.idleUntil(() -> countdown.isShown() && countdown.getText().toString().equals("4"));
        Screen.later(4100);                                // then the call is uploaded and the next one bound
        Screen.idleUntil(() -> me.callLogs.size() == 1 && CallEndpoints.lineSessions().size() == 2);
        // The uploaded log carries the first number, the line's 33 seconds and 线路 as its dial
        // mode.
        assertEquals("13800000081 33 线路", me.callLogs.get(0).getString("phone") + " "
                + me.callLogs.get(0).getString("calledLong") + " " + me.callLogs.get(0).getString("dialMode"));
        // One of two numbers is done and the second request has already been sent.
        Screen.idleUntil(() -> Screen.text(screen, R.id.tv_task_particulars_sum).equals("1/2")
                && hint.getText().toString().startsWith("请求已发送"));

        // A ring the line never reported is not the line's call.
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_RINGING, "13712345678");
        shadowOf(line).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Screen.waitForToast("非线路来电，取消此次通话!");
        // The start button is back to 开始, and no call was uploaded.
        assertEquals("开始", Screen.text(screen, R.id.tv_task_menu_start));
        assertEquals(1, me.callLogs.size());
    }
}
