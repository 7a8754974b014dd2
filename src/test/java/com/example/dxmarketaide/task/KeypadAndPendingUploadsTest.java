/*
 * Robolectric tests for two features of the home screen: the dial keypad opened from the task menu
 * pop-up, and the banner for call records that still wait to be uploaded. Each test runs against a
 * fresh AppServer with one signed-in account, and TestPhone is reset before sign-in. The first
 * test types digits into the keypad grid, dials, simulates the call and checks the server's
 * callLogs and the local upload table. The second test seeds the upload table, opens
 * UploadCallRecordsActivity from the banner, and checks what gets sent and what is left.
 */
package com.example.dxmarketaide.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.example.dxmarketaide.task.uploading.UploadCallRecordsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import phone.CallLogProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class KeypadAndPendingUploadsTest {

    /**
     * The server-side account; its callLogs list is where uploaded calls appear for the
     * assertions.
     */
    private AppServer.Account me;
    /**
     * Kept as a field so the second test can pause and resume the same HomeActivity instance.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        me = AppServer.start().addPerson("13900000004", "secret4");
        TestPhone.reset();
        Screen.signIn(me);
    }

    /**
     * Builds HomeActivity through setup() and calls Screen.later(100) before returning it, so work
     * the screen schedules at start-up has had that wait.
     */
    private HomeActivity home() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        Screen.later(100);
        return home.get();
    }

    /**
     * Maps each digit to a grid position: '1' to '9' become 0 to 8 and '0' becomes 10, so "130"
     * clicks positions 0, 2 and 10. The view argument is null, so the grid's item-click handling
     * only has the position to go on.
     */
    private static void press(GridView keys, String digits) {
        for (char digit : digits.toCharArray()) {
            keys.performItemClick(null, digit == '0' ? 10 : digit - '1', 0);
        }
    }

    @Test
    public void keypadFromTheTaskMenuDialsAValidMobileLogsAndUploadsItAndRefusesOthers() {
        HomeActivity screen = home();
        // Opens the task menu pop-up and clicks the row whose text is the keypad entry.
        Screen.click(screen, R.id.iv_task_derive_mode);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (View item : Screen.rows(menu.getContentView().findViewById(R.id.rv_problem_sets))) {
            if (Screen.texts(item).equals("拨号键盘")) {
                item.findViewById(R.id.tv_popup_derive_mode).performClick();
            }
        }
        Dialog keypad = Screen.dialogWith(R.id.gv_key);
        GridView keys = keypad.findViewById(R.id.gv_key);

        // Five digits do not form a valid mobile number, so the call button shows the error toast
        // and no dial intent is sent.
        press(keys, "12345");
        keypad.findViewById(R.id.btn_call).performClick();
        assertEquals("请输入正确手机号码!", Screen.toast());
        assertNull(TestPhone.nextCall());

        // One delete removes the last digit ("12345" becomes "1234"), and the four further deletes
        // empty the field before the real number is typed.
        keypad.findViewById(R.id.img_delete).performClick();
        assertEquals("1234", Screen.text(keypad, R.id.et_numbers));
        for (int i = 0; i < 4; i++) {
            keypad.findViewById(R.id.img_delete).performClick();
        }
        press(keys, "13612345678");
        keypad.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:13612345678", TestPhone.nextCall().getDataString());
        // Simulates a 25-second call. The upload then reports calledLong 25 and taskID "0",
        // because this call was dialled from the keypad and not from a task.
        TestPhone.talk(screen, "13612345678", 25);
        Screen.later(1600);
        Screen.idleUntil(() -> me.callLogs.size() == 1);
        assertEquals("13612345678 25 0", me.callLogs.get(0).getString("phone") + " "
                + me.callLogs.get(0).getString("calledLong") + " " + me.callLogs.get(0).getString("taskID"));
        // An empty upload table shows the record was removed locally once the server accepted it.
        Screen.idleUntil(() -> new UploadDao(screen).queryAll().isEmpty());
    }

    @Test
    public void pendingRecordsShowABannerAndTheUploadScreenSendsThem() {
        // Both pending records are inserted before HomeActivity starts, so the banner counts them
        // when the screen opens.
        UploadDao uploads = new UploadDao(RuntimeEnvironment.getApplication());
        for (String phone : new String[]{"13612340001", "13612340002"}) {
            Upload upload = new Upload(phone, phone, "0", "2024-05-01 10:00:00", "否", "否", "否", "否", "未标记", "0",
                    0, 0, 0, "异常", "键盘", "是");
            // Each record gets its own session id, derived from its phone number.
            upload.setSessionId("s" + phone);
            uploads.insert(upload);
        }
        // Only 13612340001 gets a device call-log row, with a duration of 40. 13612340002 has
        // none, so only the first record can be uploaded.
        CallLogProvider.rows.add(new Object[]{null, "13612340001", System.currentTimeMillis(), 40, 2});
        HomeActivity screen = home();
        // The banner count of 2 matches the two inserted records.
        assertEquals("您有2条通话记录未上传成功", Screen.text(screen, R.id.tv_upload_temporary_storage));

        Screen.click(screen, R.id.rl_upload_temporary_storage);
        UploadCallRecordsActivity records = Screen.follow(UploadCallRecordsActivity.class, screen);
        RecyclerView list = records.findViewById(R.id.rv_upload_call_records);
        assertEquals(2, Screen.rows(list).size());
        assertEquals("共2条通话记录未上传", Screen.texts(records.findViewById(R.id.tv_upload_call_records_hint)));
        Screen.click(records, R.id.tv_upload_call_records_start);
        // The wait ends once one call has reached the server and exactly one record is still
        // stored locally.
        Screen.idleUntil(() -> me.callLogs.size() == 1 && uploads.queryAll().size() == 1);
        assertEquals("13612340001 40 是", me.callLogs.get(0).getString("phone") + " "
                + me.callLogs.get(0).getString("calledLong") + " " + me.callLogs.get(0).getString("isConnect"));
        // The hint now says that the single record left has no call record and cannot be uploaded.
        Screen.idleUntil(() -> Screen.texts(records.findViewById(R.id.tv_upload_call_records_hint))
                .equals("共1条通话记录未上传，其中1条无通话记录，无法上传"));

        // Once the leftover record is cleared, pausing and resuming the home screen makes it
        // re-check the queue, so the banner is hidden.
        Screen.click(records, R.id.tv_app_bar_right); // 清除无效
        home.pause().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_upload_temporary_storage).getVisibility());
    }
}
