/*
 * Checks the collect details screen for one customer, 张三, whose remark and call log are stored on
 * the server before each test. Each test signs in, opens the collect tab and taps the first row,
 * so the details come from the server's copy. Because the test holds the same JSON objects the
 * server changes, it can check edits, reminders and deletes by reading them directly. The tests
 * cover copying, setting and clearing reminders, adding and deleting remarks, editing and deleting
 * the customer, a member without delete rights, and the call and SMS buttons.
 */
package com.example.dxmarketaide.collect;

import static com.example.dxmarketaide.Screen.text;
import static com.example.dxmarketaide.collect.Collected.DAY;
import static com.example.dxmarketaide.collect.Collected.customer;
import static com.example.dxmarketaide.collect.Collected.tab;
import static com.example.dxmarketaide.collect.Collected.tapInPopup;
import static com.example.dxmarketaide.collect.Collected.tapRow;
import static com.example.dxmarketaide.collect.Collected.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.UploadDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CollectDetailsActivityTest {

    private AppServer s;
    private AppServer.Account me;
    /**
     * The same object the server keeps for the customer, so changes the screen makes through
     * requests show up here.
     */
    private JSONObject zhang;

    @Before
    public void setUp() throws Exception {
        s = AppServer.start();
        me = s.addPerson("13800000001", "123456");
        long now = System.currentTimeMillis();
        // Grade A, created two days ago, with an empty last argument; the second test later sets
        // its alarmClock directly.
        zhang = customer(s, me, "张三", "13900000001", "A", now - 2 * DAY, now - 2 * DAY, "");
        JSONObject remark = new JSONObject();
        remark.put("id", "1");
        remark.put("content", "想要报价");
        remark.put("createTime", time(now - 2 * DAY));
        // Added straight to the customer's remarks, as if saved earlier, two days old.
        zhang.getJSONArray("remarks").add(remark);
        JSONObject call = new JSONObject();
        call.put("phone", "13900000001");
        call.put("calledLong", "65");
        call.put("callDateTime", time(now - DAY));
        // A 65-second outgoing call from one day ago to the customer's number, so it belongs in
        // this customer's history.
        me.callLogs.add(call);
    }

    @Test
    public void showsTheCustomerAndCopiesRemindsRemarksEditsAndDeletes() {
        Screen.signIn(me);
        ActivityController<HomeActivity> home = Collected.collectTab();
        CollectDetailsActivity details = open(home.get());
        Screen.idleUntil(() -> "张三".equals(text(details, R.id.tv_collect_details_name)));
        assertEquals("13900000001", text(details, R.id.tv_collect_details_number));
        // Index 2 of the compound drawables is the right-hand one, where the grade icon is drawn.
        assertEquals(R.drawable.icon_collect_grade_a, shadowOf(((TextView) details.findViewById(R.id.tv_collect_details_name))
                .getCompoundDrawables()[2]).getCreatedFromResId());
        String shown = Screen.describe(details);
        // 65 seconds appear as 01:05, and the one-day-old call is listed above the two-day-old
        // remark.
        assertTrue(shown, shown.indexOf("去电\n01:05") < shown.indexOf("想要报价"));

        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        Screen.click(details, R.id.ll_collect_details_name);
        assertEquals("张三", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Screen.click(details, R.id.ll_collect_details_number_copy);
        assertEquals("13900000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Screen.click(details, R.id.tv_set_service);
        Dialog picker = Screen.dialogWith(R.id.btnSubmit);
        NumberPicker year = Screen.firstPicker(picker.getWindow().getDecorView());
        // Next year in the first column, so the reminder is set in the future.
        year.setValue(year.getValue() + 1);
        picker.findViewById(R.id.btnSubmit).performClick();
        Screen.idleUntil(() -> !zhang.getString("alarmClock").isEmpty());
        assertTrue(zhang.getString("alarmClock").startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
        // The row shows only the first 16 characters of the stored reminder, so the screen is
        // compared with that prefix.
        Screen.idleUntil(() -> zhang.getString("alarmClock").substring(0, 16).equals(
                ((MenuStyleTextView) details.findViewById(R.id.tv_set_service)).getHintRightTv().getText().toString()));

        Screen.click(details, R.id.tv_call_records);
        tapInPopup("备注");
        // 备注 from the popup opens a dialog for the new remark, confirmed with tv_ocr_plus.
        Dialog remark = Screen.dialogWith(R.id.et_task_name);
        ((TextView) remark.findViewById(R.id.et_task_name)).setText("约了下周面谈");
        remark.findViewById(R.id.tv_ocr_plus).performClick();
        Screen.idleUntil(() -> Screen.describe(details).contains("约了下周面谈"));
        assertEquals("约了下周面谈", zhang.getString("lastRemark"));
        // The history rows share one delete id, so the row is found by its text before its own
        // delete button is clicked.
        rowWith(details.findViewById(R.id.rv_collect_details), "想要报价").findViewById(R.id.tv_collect_details_delete).performClick();
        Screen.dialogWith(R.id.tv_bottom_dialog_content).findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        Screen.idleUntil(() -> !Screen.describe(details).contains("想要报价"));
        // Of the two remarks, only the new one is left.
        assertEquals(1, zhang.getJSONArray("remarks").size());

        Screen.click(details, R.id.tv_app_bar_right);
        CollectAmendCompileActivity amend = Screen.follow(CollectAmendCompileActivity.class, details);
        // The details screen closes itself when it opens the editor.
        assertTrue(details.isFinishing());
        CustomEditView name = amend.findViewById(R.id.et_compile_name);
        assertEquals("张三", name.getHintRightEditText().getText().toString());
        name.getHintRightEditText().setText("张三丰");
        Screen.click(amend, R.id.rb_collect_c);
        Screen.click(amend, R.id.btn_collect_amend_save);
        Screen.idleUntil(amend::isFinishing);
        assertEquals("张三丰 13900000001 C", zhang.getString("name") + " " + zhang.getString("phone") + " " + zhang.getString("grade"));

        // Pausing and resuming home, as when coming back from the editor, lets the tab show the
        // changed customer before its first row is opened again.
        home.pause().resume();
        CollectDetailsActivity again = open(home.get());
        Screen.idleUntil(() -> "张三丰".equals(text(again, R.id.tv_collect_details_name)));
        deleteCustomer(again);
        Dialog ask = Screen.dialogWith(R.id.tv_bottom_dialog_name);
        assertEquals("是否删除“张三丰”", text(ask, R.id.tv_bottom_dialog_name));
        ask.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        Screen.idleUntil(again::isFinishing);
        assertTrue(me.customers.isEmpty());
    }

    @Test
    public void aPassedReminderIsShownDueThenReportedAndCleared() {
        // One minute in the past, so the reminder is already due when the list loads.
        zhang.put("alarmClock", time(System.currentTimeMillis() - 60_000));
        Screen.signIn(me);
        HomeActivity home = Collected.collectTab().get();
        // The list row marks the passed reminder before the details screen is opened.
        assertEquals("已到期", Collected.rows(tab(home), R.id.recycle_view_all, R.id.tv_collect_article_status).get(0));
        CollectDetailsActivity details = open(home);
        Dialog notice = Screen.dialogWith(R.id.tv_bottom_dialog_content);
        assertEquals("闹钟已到提醒时间", text(notice, R.id.tv_bottom_dialog_content));
        // Opening the details reports the due reminder and clears it on the server; the row then
        // shows 未设置.
        Screen.idleUntil(() -> zhang.getString("alarmClock").isEmpty());
        assertEquals("未设置", ((MenuStyleTextView) details.findViewById(R.id.tv_set_service)).getHintRightTv().getText().toString());
    }

    @Test
    public void aMemberWithoutThePermissionMayNotDelete() {
        AppServer.Account leader = s.addCompany("13700000001", "123456", "远航科技");
        // A member under the company's leader gets the same customer and call history, but the
        // delete right is not granted.
        AppServer.Account member = s.addMember(leader, "13700000002", "123456", "一组");
        member.customers.add(zhang);
        me.callLogs.forEach(member.callLogs::add);
        Screen.signIn(member);
        CollectDetailsActivity details = open(Collected.collectTab().get());
        Screen.idleUntil(() -> Screen.describe(details).contains("想要报价"));
        // The member sees the remark but not its delete button.
        assertFalse(rowWith(details.findViewById(R.id.rv_collect_details), "想要报价").findViewById(R.id.tv_collect_details_delete).isShown());
        deleteCustomer(details);
        assertEquals("管理员暂未开启此权限!", Screen.toast());
        // The refusal is only a toast: no confirm dialog opens and the customer stays on the
        // server.
        assertTrue(Screen.openDialogs().isEmpty() && member.customers.contains(zhang));
    }

    @Test
    public void callsTheCustomerKeepingTheCallForUploadAndAsksBeforeSendingAnSms() {
        Screen.signIn(me);
        // Granted up front so placing the call is not stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG);
        CollectDetailsActivity details = open(Collected.collectTab().get());
        Screen.idleUntil(() -> "张三".equals(text(details, R.id.tv_collect_details_name)));
        shadowOf(details.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13800000009");
        shadowOf(details.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // A call to another number, picked up and then ended, must leave nothing queued for
        // upload.
        assertTrue("an answered call of someone else is not kept", new UploadDao(details).queryAll().isEmpty());

        details.tvCollectDetailsPhone.getRlTextViewDrawable().performClick();
        Intent call = Screen.waitForNextActivity(details);
        assertEquals(Intent.ACTION_CALL + " tel:13900000001", call.getAction() + " " + call.getData());
        // Going off-hook with the customer's number is what stores the call, while it is still in
        // progress.
        shadowOf(details.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13900000001");
        List<Upload> kept = new UploadDao(details).queryAll();
        assertEquals(1, kept.size());
        // The kept call is stored with type 异常 and dial mode 本机, with no later state change before
        // the check.
        assertEquals("13900000001 异常 本机", kept.get(0).getPhone() + " " + kept.get(0).getType() + " " + kept.get(0).getDialMode());

        details.tvCollectDetailsNote.getRlTextViewDrawable().performClick();
        // A frame lets the click's posted work run, so the permission request has been made before
        // it is read.
        Collected.frame();
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, asked.requestedPermissions[0]);
        // The request is answered as if the person refused SEND_SMS.
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Screen.waitForToast("因您拒绝此权限，无法收藏发短信");
        Screen.settle();
        // After the refusal no template list is asked for, so no SMS screen opens.
        assertFalse(s.calls.contains("/template/ListWord"));
    }

    /** Taps the first customer of the 收藏 tab and opens the details it asks for. */
    static CollectDetailsActivity open(HomeActivity home) {
        // Waits until the tab has loaded at least one customer row before tapping.
        Screen.idleUntil(() -> !Collected.rows(tab(home), R.id.recycle_view_all, R.id.tv_collect_article_name).isEmpty());
        tapRow(tab(home).findViewById(R.id.recycle_view_all), 0);
        return Screen.follow(CollectDetailsActivity.class, home);
    }

    private static View rowWith(RecyclerView list, String text) {
        // Rows are only bound near the scroll position, so each position is scrolled to and a
        // frame is drawn before its view holder is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Collected.frame();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (Collected.withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The screen's own 删除 (the history rows have one each, under the same id). */
    private static void deleteCustomer(CollectDetailsActivity details) {
        // Fails if the screen's own delete button is hidden.
        assertTrue(details.tvCollectDetailsDelete.isShown());
        details.tvCollectDetailsDelete.performClick();
    }
}
