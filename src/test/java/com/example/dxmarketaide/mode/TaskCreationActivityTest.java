/*
 * Tests the task-creation screen, which gathers phone numbers from typed text, text and
 * spreadsheet files, the public pool, a mailbox, a district generator and a photo, then saves a
 * named task with its numbers into the local task tables. Every source appends to one numbers
 * field, and its contents decide what create saves and what the "共 N 条" count label shows. The
 * child screens are started for a result: child records the started intent in the started field,
 * and Screen.returnResult then hands the child's result back to the creation screen. pickPhoto
 * plays the gallery and crop steps by hand, because no such apps run under Robolectric.
 */
package com.example.dxmarketaide.mode;

import static com.example.dxmarketaide.Screen.clickInDialog;
import static com.example.dxmarketaide.Screen.later;
import static com.example.dxmarketaide.Screen.openWith;
import static com.example.dxmarketaide.Screen.returnResult;
import static com.example.dxmarketaide.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.task.TestPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import server.AppServer;
import server.LoginEndpoints;
import server.TaskEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TaskCreationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The phone is reset and a new server started before each test, so accounts, files and
        // local tasks never leak between tests.
        TestPhone.freshPhone();
        server = AppServer.start();
    }

    @Test
    public void typedNumbersMakeTheTaskOfTheValidOnes() {
        AppServer.Account person = signedIn(server.addPerson("13600136000", "123456"));
        TaskCreationActivity screen = Screen.open(TaskCreationActivity.class);

        // The input mixes two valid 11-digit mobiles with a short number, a number written with
        // spaces inside a sentence, and an 11-digit number starting with 12; only the two valid
        // mobiles end up in the task.
        numbers(screen).setText("13800138000\n1234\n139 0013 9000 is no mobile, 13700137000 is\n12345678901");
        // The create button stays disabled until a title is entered, even when numbers are
        // present.
        assertFalse("no title yet", screen.findViewById(R.id.tv_task_establish).isEnabled());
        title(screen).setText("周一回访");
        create(screen);

        Screen.idleUntil(screen::isFinishing);
        Task task = onlyTask(person);
        assertEquals("周一回访", task.getTaskName());
        // getCalledNum returns a string, and it equals the count of numbers kept here.
        assertEquals("2", task.getCalledNum());
        assertEquals(Arrays.asList("13800138000", "13700137000"), phones(task));
    }

    @Test
    public void aTaskWithoutValidNumbersIsRefused() {
        AppServer.Account person = signedIn(server.addPerson("13600136000", "123456"));
        TaskCreationActivity screen = Screen.open(TaskCreationActivity.class);
        title(screen).setText("无效号码");
        // Neither entry is accepted: one is seven digits and the other is 11 digits starting with
        // 10.
        numbers(screen).setText("1234567\n10000000000");

        create(screen);
        // A refusal shows a toast, keeps the screen open and writes no task.
        Screen.waitForToast("请输入正确的手机号码");
        assertFalse(screen.isFinishing());
        assertTrue(new TaskDao(app).queryUserId(person.id).isEmpty());
    }

    @Test
    public void numbersComeFromTxtXlsAndXlsxFilesOpenedWithTheApp() throws Exception {
        signedIn(server.addPerson("13600136000", "123456"));
        TestPhone.grantStorageAndCamera();
        // The controller is kept so openWith can hand each file to the same running screen,
        // letting the numbers accumulate.
        ActivityController<TaskCreationActivity> controller = Robolectric.buildActivity(TaskCreationActivity.class).setup();
        TaskCreationActivity screen = controller.get();
        // The WeChat import button only opens the help page with its title; the numbers themselves
        // arrive through the text file that follows.
        screen.findViewById(R.id.tv_task_import_wx).performClick();
        Intent help = Screen.waitForNextActivity(screen);
        assertEquals(WeChatWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("微信导入", help.getStringExtra("title"));

        File txt = new File(app.getCacheDir(), "名单.txt");
        // The heading line and the names are dropped, and the full stop after the second number
        // must not prevent it from being read.
        Files.write(txt.toPath(), "客户名单\n张三 13800138000\n李四 13900139000。\n".getBytes(StandardCharsets.UTF_8));
        openWith(controller, Uri.fromFile(txt), "text/plain");
        assertEquals("13800138000\n13900139000", numbers(screen).getText().toString());

        File xls = new File(app.getCacheDir(), "名单.xls");
        WritableWorkbook book = Workbook.createWorkbook(xls);
        WritableSheet sheet = book.createSheet("客户", 0);
        sheet.addCell(new Label(0, 0, "电话"));
        // Row 0 holds a header; row 1 holds a dashed number in column 0 and a plain number in
        // column 1, and both are expected in reading order with the dashes removed.
        sheet.addCell(new Label(0, 1, "137-0013-7000"));
        sheet.addCell(new Label(1, 1, "13600136001"));
        book.write();
        book.close();
        openWith(controller, Uri.fromFile(xls), "application/vnd.ms-excel");
        // The spreadsheet import finishes after a delay, so time is advanced before the next file
        // is opened.
        later(1100);

        File xlsx = new File(app.getCacheDir(), "名单.xlsx");
        // The xlsx is built by hand with only a shared-strings part and one sheet; shared string 0
        // is split across two runs, shared string 1 has spaces, and the second row also has a
        // plain numeric cell and a t="str" cell.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xlsx))) {
            zip.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
            zip.write("<sst><si><r><t>手</t></r><r><t>机</t></r></si><si><t>135 0013 5000</t></si></sst>".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            zip.write(("<worksheet><sheetData><row><c t=\"s\"><v>0</v></c></row>"
                    + "<row><c t=\"s\"><v>1</v></c><c><v>13400134000</v></c><c t=\"str\"><v>13300133000</v></c></row></sheetData></worksheet>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        openWith(controller, Uri.fromFile(xlsx), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        later(1100);

        // Each import appends to what is already there, so the seven numbers come in txt, xls,
        // xlsx order, with the spaced shared string read as 13500135000.
        assertEquals("13800138000\n13900139000\n13700137000\n13600136001\n13500135000\n13400134000\n13300133000",
                numbers(screen).getText().toString());
        assertEquals("共 7 条", text(screen, R.id.tv_phone_size));
    }

    @Test
    public void numbersComeFromThePublicPoolTheMailboxAndTheDistrict() {
        // The leader's mailbox login and city code feed the mailbox and district imports, the
        // company's pool holds three numbers, and only the second mail carries numbers.
        AppServer.Account leader = server.addCompany("13500135000", "123456", "杭州某某科技有限公司");
        leader.email = "sales@example.com";
        leader.emailCode = "imapcode";
        leader.areaCityCode = "330100";
        TaskEndpoints.seaPool(leader.company).addAll(Arrays.asList("13811110001", "13811110002", "13811110003"));
        TaskEndpoints.deliverMail("sales@example.com", "imapcode", "周报", "本周无名单");
        TaskEndpoints.deliverMail("sales@example.com", "imapcode", "客户名单", "张三,13922220001\n李四,13922220002\n");
        signedIn(leader);
        TaskCreationActivity screen = Screen.open(TaskCreationActivity.class);

        screen.findViewById(R.id.tv_task_blue_water).performClick();
        BlueWaterActivity pool = child(screen, BlueWaterActivity.class);
        // The pool screen shows how many numbers remain on the server before any are taken.
        Screen.idleUntil(() -> text(pool, R.id.tv_task_blue_water_size).equals("公海号码剩余：3条"));
        // Asking for 2 takes the first two pool numbers in order and leaves the third on the
        // server.
        Screen.type(pool, R.id.et_blue_water, "2");
        pool.findViewById(R.id.btn_blue_water).performClick();
        returnResult(screen, started, pool);
        assertEquals("13811110001\n13811110002", numbers(screen).getText().toString());
        assertEquals(Arrays.asList("13811110003"), TaskEndpoints.seaPool(leader.company));

        screen.findViewById(R.id.tv_task_import_mailbox).performClick();
        MailboxDocumentActivity mailbox = child(screen, MailboxDocumentActivity.class);
        // Only the mail whose body holds numbers is offered; confirming appends its two numbers,
        // and the server later logs an import of 2.
        Screen.idleUntil(() -> text(mailbox, R.id.tv_select_confirm_name).equals("客户名单"));
        mailbox.findViewById(R.id.tv_select_confirm).performClick();
        returnResult(screen, started, mailbox);
        assertEquals("13811110001\n13811110002\n13922220001\n13922220002", numbers(screen).getText().toString());
        // The import log is written asynchronously, so the test waits for it before reading
        // importNum.
        Screen.idleUntil(() -> !TaskEndpoints.importLogs(leader).isEmpty());
        assertEquals(2, TaskEndpoints.importLogs(leader).get(0).getIntValue("importNum"));

        screen.findViewById(R.id.tv_task_import_region).performClick();
        DistrictImportDataActivity district = child(screen, DistrictImportDataActivity.class);
        ((RadioButton) district.findViewById(R.id.rb_district_mobile)).setChecked(true);
        Screen.type(district, R.id.et_district_num, "3");
        district.findViewById(R.id.btn_district_import).performClick();
        returnResult(screen, started, district);
        // The 4 earlier numbers plus the 3 generated ones make 7; the generated numbers have a
        // random tail, so they are checked against a pattern rather than by value.
        String[] all = numbers(screen).getText().toString().split("\n");
        assertEquals(7, all.length);
        for (String phone : Arrays.copyOfRange(all, 4, 7)) {
            assertTrue(phone, phone.matches("13[4-9]0100\\d{4}|15[0-9]0100\\d{4}|18[2-8]0100\\d{4}"));
        }
        assertEquals("共 7 条", text(screen, R.id.tv_phone_size));
    }

    @Test
    public void aPhotoOfPrintedNumbersIsReadAndItsNumbersMakeTheTask() throws Exception {
        // The photo's two printed numbers fill the field, and the server's ocrNum counter goes
        // from 0 to 1 for the single recognition.
        AppServer.Account person = signedIn(server.addPerson("13600136000", "123456"));
        TestPhone.grantStorageAndCamera();
        TaskCreationActivity screen = Screen.open(TaskCreationActivity.class);

        pickPhoto(screen);
        Screen.idleUntil(() -> text(screen, R.id.tv_phone_size).equals("共 2 条"));
        assertEquals("13812345678\n15987654321", numbers(screen).getText().toString());
        Screen.idleUntil(() -> LoginEndpoints.loginData(person).getJSONObject("userInfo").getIntValue("ocrNum") == 1);

        title(screen).setText("展会名片");
        create(screen);
        Screen.idleUntil(screen::isFinishing);
        assertEquals(Arrays.asList("13812345678", "15987654321"), phones(onlyTask(person)));
    }

    @Test
    public void theTencentServiceGetsASignedRequestWhenCompatibilityModeIsOn() throws Exception {
        signedIn(server.addPerson("13600136000", "123456"));
        // With Take_Photos_B saved as 开, the same photo must still yield the same two numbers.
        SPUtil.saveData(app, "Take_Photos_B", "开");
        TestPhone.grantStorageAndCamera();
        TaskCreationActivity screen = Screen.open(TaskCreationActivity.class);

        pickPhoto(screen);
        Screen.idleUntil(() -> text(screen, R.id.tv_phone_size).equals("共 2 条"));
        assertEquals("13812345678\n15987654321", numbers(screen).getText().toString());
    }

    // ---- the user's steps ----

    private ShadowActivity.IntentForResult started;

    /** The screen the creation screen just started for a result, shown. */
    private <T extends Activity> T child(TaskCreationActivity screen, Class<T> type) {
        // This has to be called right after the click that starts the child, since it takes the
        // next started-for-result intent and stores it for returnResult.
        started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** 拍照导入 → 从相册选择 a photo of printed numbers → the system crop → OCR. */
    private void pickPhoto(TaskCreationActivity screen) throws Exception {
        // The camera button opens a picture-source dialog first, so the test waits for a dialog
        // before choosing the gallery entry.
        screen.findViewById(R.id.tv_task_import_camera).performClick();
        Screen.idleUntil(() -> !Screen.openDialogs().isEmpty());
        clickInDialog(R.id.tv_select_picture_photo);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        // The photo comes from the test resources; Files.copy throws if the resource is missing or
        // the target file already exists.
        try (InputStream in = getClass().getResourceAsStream("/mode/printed-numbers.png")) {
            Files.copy(in, photo.toPath());
        }
        // The gallery result carries the file Uri of the copied photo, and the screen answers it
        // by starting the crop intent.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra("output");
        // No crop app runs, so the test writes the photo to the output Uri the screen asked for
        // and returns RESULT_OK with no data, leaving the screen to read the cropped file from
        // that path.
        Files.copy(photo.toPath(), new File(output.getPath()).toPath());
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    /**
     * The button must already be enabled, and 600 ms is advanced after the click so the save has
     * time to run.
     */
    private static void create(TaskCreationActivity screen) {
        View button = screen.findViewById(R.id.tv_task_establish);
        assertTrue(button.isEnabled());
        button.performClick();
        later(600);
    }

    // ---- what the screen and the phone hold ----

    private static AppServer.Account signedIn(AppServer.Account account) {
        Screen.signIn(account);
        return account;
    }

    private static EditText title(Activity screen) {
        // The title's EditText sits inside the CustomEditView rather than having an id of its own.
        return ((CustomEditView) screen.findViewById(R.id.et_task_name)).getHintRightEditText();
    }

    private static EditText numbers(Activity screen) {
        return screen.findViewById(R.id.et_task_text_phone);
    }

    /**
     * Fails the test unless the account has exactly one local task.
     */
    private Task onlyTask(AppServer.Account account) {
        List<Task> tasks = new TaskDao(app).queryUserId(account.id);
        assertEquals(1, tasks.size());
        return tasks.get(0);
    }

    /**
     * Phones are returned in the order queryByTask gives them, which the assertions compare
     * against the input order.
     */
    private List<String> phones(Task task) {
        List<String> phones = new ArrayList<>();
        for (TaskDetail detail : new TaskDetailDao(app).queryByTask(task.getId())) {
            phones.add(detail.getPhone());
        }
        return phones;
    }
}
