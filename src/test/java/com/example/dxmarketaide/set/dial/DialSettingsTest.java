/*
 * Drives the dialling settings end to end against an in-process AppServer and a fake two-SIM phone
 * from TestPhone. Each test changes settings on a settings screen and checks what the server
 * stored in the account's config. It then returns to an open TaskParticularsActivity, presses
 * start and inspects the call Intent that TestPhone captured. The task controller is kept in a
 * field because the settings screens open on top of it, and it must be paused and resumed before
 * the next call, so openTask always runs before backToTask.
 */
package com.example.dxmarketaide.set.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SwitchStyleTextView;
import com.example.dxmarketaide.task.TestPhone;
import com.example.dxmarketaide.task.TaskParticularsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DialSettingsTest {

    /**
     * The account on the AppServer; its userConfig, ipCallConfig and callLogs are what the saved
     * settings and finished calls are checked against.
     */
    private AppServer.Account me;
    private ActivityController<TaskParticularsActivity> task;

    @Before
    public void setUp() throws Exception {
        // Every test signs in as this one person and uses a phone with two SIMs, because the card
        // assertions compare handle ids "1" and "2".
        me = AppServer.start().addPerson("13900000002", "secret2");
        TestPhone.reset();
        TestPhone.twoSims();
    }

    private TaskParticularsActivity openTask(String... phones) {
        task = TestPhone.openTask(TaskParticularsActivity.class, me, phones);
        return task.get();
    }

    /**
     * Takes the task screen through pause and resume, as returning from a settings screen would;
     * the calls that follow are expected to use the settings saved in between.
     */
    private void backToTask() {
        task.pause().resume();
    }

    /**
     * The SIM is read from the TelecomManager phone-account extra of the call Intent; a call made
     * without that extra gives "none", so a missing card shows up as a plain mismatch in the
     * assertion.
     */
    private static String card(Intent call) {
        PhoneAccountHandle handle = call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE);
        return handle == null ? "none" : handle.getId();
    }

    /**
     * The switch sits on the right of the row and is checked directly rather than by clicking the
     * row.
     */
    private static void on(SwitchStyleTextView row) {
        row.getHintRightSwitch().setChecked(true);
    }

    @Test
    public void pauseTimeIpPrefixAndCardAreSavedAndUsedByTheNextCall() {
        TaskParticularsActivity screen = openTask("13800000021", "13800000022");
        Screen.click(screen, R.id.tv_task_menu_pattern);
        DialUpSettingsActivity settings = Screen.follow(DialUpSettingsActivity.class, screen);
        on(settings.findViewById(R.id.sst_series_call));
        Screen.type(settings, R.id.cev_blank_time, "8");
        on(settings.findViewById(R.id.sst_ip_fixed));
        Screen.type(settings, R.id.cev_fixed_one, "17951");
        Screen.click(settings, R.id.tv_dial_save);
        // The save reaches the server asynchronously, so the test waits for the IP prefix to
        // arrive before reading the other stored values.
        Screen.idleUntil(() -> "17951".equals(me.ipCallConfig.getString("fixedNumberOne")));
        assertEquals("8", me.userConfig.getString("blankTime"));
        assertEquals("开", me.userConfig.getString("seriesCall"));

        Screen.click(settings, R.id.tv_dial_double_card);
        DialSetDoubleCardActivity cards = Screen.follow(DialSetDoubleCardActivity.class, settings);
        Screen.click(cards, R.id.rb_double_card_b);
        Screen.click(cards, R.id.tv_double_card);
        Screen.idleUntil(cards::isFinishing);
        assertEquals("卡2", me.userConfig.getString("cardSelect"));

        backToTask();
        Screen.click(screen, R.id.tv_task_menu_start);
        Intent call = TestPhone.nextCall();
        // The fixed IP prefix goes in front of the number, so "17951" + "13800000021" gives
        // "tel:1795113800000021"; the SIM handle id "2" comes from the card chosen above.
        assertEquals("tel:1795113800000021", call.getDataString());
        assertEquals("2", card(call));
        TestPhone.talk(screen, "1795113800000021", 30);
        // One second after a 30-second talk, the automation label shows the 8-second blank time
        // saved above. After eight more seconds the log is uploaded with calledLong "30" and the
        // next number is dialled, again with the prefix, since seriesCall is on.
        Screen.later(1000);
        assertEquals("8", Screen.text(screen, R.id.tv_task_automation_time));
        Screen.later(8000);
        Screen.idleUntil(() -> me.callLogs.size() == 1);
        assertEquals("30", me.callLogs.get(0).getString("calledLong"));
        assertEquals("tel:1795113800000022", TestPhone.nextCall().getDataString());
    }

    @Test
    public void alternateDiallingTakesCard1NTimesThenCard2MTimes() {
        TaskParticularsActivity screen = openTask("13800000031", "13800000032", "13800000033", "13800000034");
        DialSetDoubleCardActivity cards = Screen.open(DialSetDoubleCardActivity.class);
        // the picker's options are made on a worker thread
        Object selector = ReflectionHelpers.getField(cards, "cardFrequencySelector");
        // The thread field may still be null before the worker starts, so the wait needs both
        // checks; clicking alternate too early would show a picker without its options.
        Screen.idleUntil(() -> {
            Thread worker = ReflectionHelpers.getField(selector, "thread");
            return worker != null && !worker.isAlive();
        });
        Screen.click(cards, R.id.rb_double_card_alternate);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The picker's NumberPickers share one parent and only the first and third children are
        // set. Picker values 1 and 0 are saved as counts 2 and 1, so card 1 is used twice and then
        // card 2 once.
        ViewGroup columns = (ViewGroup) Screen.firstPicker(picker.getWindow().getDecorView()).getParent();
        ((NumberPicker) columns.getChildAt(0)).setValue(1);
        ((NumberPicker) columns.getChildAt(2)).setValue(0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.click(cards, R.id.tv_double_card);
        Screen.idleUntil(cards::isFinishing);
        assertEquals("交替 2 1", me.userConfig.getString("cardSelect") + " "
                + me.userConfig.getIntValue("cardSelectCard1") + " " + me.userConfig.getIntValue("cardSelectCard2"));

        backToTask();
        StringBuilder used = new StringBuilder();
        // Each round starts a call, records its SIM, talks for five seconds and presses start
        // again to end it. With counts 2 and 1 the cycle is 1, 1, 2, and the fourth call begins
        // the next cycle on card 1, giving "1121".
        for (int i = 0; i < 4; i++) {
            Screen.click(screen, R.id.tv_task_menu_start);
            Intent call = TestPhone.nextCall();
            used.append(card(call));
            TestPhone.talk(screen, call.getData().getSchemeSpecificPart(), 5);
            Screen.later(1000);
            Screen.click(screen, R.id.tv_task_menu_start); // 结束
        }
        assertEquals("1121", used.toString());
    }

    @Test
    public void quotaLimitsAreSavedAndTheNextCallAt80PercentOffersIgnoreOrChange() {
        // The card is set on the server before the task opens, so the quota check counts against
        // card 1.
        me.userConfig.put("cardSelect", "卡1");
        TaskParticularsActivity screen = openTask("13800000041", "13800000042");
        DialQuotaRemindActivity quota = Screen.open(DialQuotaRemindActivity.class);
        on(quota.findViewById(R.id.tv_month_switch));
        Screen.type(quota, R.id.cev_month_ka_a, "5");
        Screen.click(quota, R.id.tv_quota_remind);
        Screen.idleUntil(quota::isFinishing);
        assertEquals("开 5", me.userConfig.getString("monthRemindSwitch") + " " + me.userConfig.getString("monthRemindCard1"));
        // The local monthly counter is stored with the current month and set to 4 against a limit
        // of 5, so the next start is at 4/5 = 80% and shows the reminder instead of dialling.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "month", FormatUtil.currentMonth());
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "month_card1", 4);

        backToTask();
        Screen.click(screen, R.id.tv_task_menu_start);
        Dialog reminder = Screen.dialogWith(R.id.tv_bottom_dialog_cancel);
        assertTrue(Screen.texts(reminder.getWindow().getDecorView()),
                Screen.texts(reminder.getWindow().getDecorView()).contains("卡1累计呼叫4次，已达设定限额的80.0%"));
        assertEquals(null, TestPhone.nextCall());
        // The cancel button (ignore) dials the first number on card 1 and raises the counter from
        // 4 to 5.
        reminder.findViewById(R.id.tv_bottom_dialog_cancel).performClick(); // 忽略
        Intent call = TestPhone.nextCall();
        assertEquals("tel:13800000041", call.getDataString());
        assertEquals("1", card(call));
        assertEquals(5, SPUtil.getData(RuntimeEnvironment.getApplication(), "month_card1", 0));

        TestPhone.talk(screen, "13800000041", 5);
        Screen.later(1000);
        Screen.click(screen, R.id.tv_task_menu_start); // 结束
        // The second start, now at 5 of 5, shows a reminder whose confirm button reads "修改".
        // Pressing it opens the quota screen and places no call.
        Screen.click(screen, R.id.tv_task_menu_start);
        reminder = Screen.dialogWith(R.id.tv_bottom_dialog_confirm);
        assertEquals("修改", Screen.text(reminder, R.id.tv_bottom_dialog_confirm));
        reminder.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        Screen.assertOpens(DialQuotaRemindActivity.class, screen);
        assertEquals(null, TestPhone.nextCall());
    }
}
