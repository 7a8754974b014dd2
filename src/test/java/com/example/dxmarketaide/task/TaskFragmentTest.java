/*
 * Robolectric tests for the task list tab of HomeActivity. Tasks and their numbers are written
 * straight into TaskDao and TaskDetailDao through task() before the screen opens, and rows are
 * then found by task name. The tests cover the progress and count labels, the empty-state button
 * (add a task when signed in, sign in when signed out), the task menu pop-up, and renaming,
 * deleting and archiving a row. They also check that a task with companyType "是" refuses both
 * archiving and deletion. setUp gives each test a fresh phone, a new server and a signed-in
 * person, and names() reads back which tasks that person still has locally.
 */
package com.example.dxmarketaide.task;

import static com.example.dxmarketaide.Screen.clickInDialog;
import static com.example.dxmarketaide.Screen.row;
import static com.example.dxmarketaide.Screen.text;
import static com.example.dxmarketaide.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.mode.MineMissionListActivity;
import com.example.dxmarketaide.mode.TaskCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.AppServer;
import server.TaskEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * A single application context, shared by every DAO built in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private AppServer.Account person;

    @Before
    public void setUp() throws Exception {
        TestPhone.freshPhone();
        server = AppServer.start();
        person = server.addPerson("13600136000", "123456");
        Screen.signIn(person);
    }

    @Test
    public void theTabListsTheUsersTasksWithTheirProgress() {
        // The first of the three numbers is marked called, collected and "gray", and the task's
        // graySize is set to "1". The row should therefore read "1/3" with one connected and one
        // collected.
        Task visit = task("周一回访", null, "", "13800138000", "13900139000", "13700137000");
        TaskDetail first = new TaskDetailDao(app).queryByTask(visit.getId()).get(0);
        first.setIsCalled("是");
        first.setIsCollect("是");
        first.setGray("是");
        new TaskDetailDao(app).updateTaskAll(first);
        visit.setGraySize("1");
        new TaskDao(app).updateTaskAll(visit);
        // mission "88" together with companyType "否" is expected to add the suffix "  (平)" to the
        // row's name. A companyType of "是" gives "(按劳)" in a later test.
        task("团队分配", "88", "否", "13500135000");

        HomeActivity home = Screen.open(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.rv_task_list);
        View row = row(list, R.id.tv_task_name, "周一回访");
        assertEquals(visit.getTime(), text(row, R.id.tv_task_time));
        assertEquals("1/3", text(row, R.id.tv_task_phone_size));
        assertEquals("接通量:1", text(row, R.id.tv_task_phone_connect));
        assertEquals("收藏量:1", text(row, R.id.tv_task_phone_collect));
        assertEquals("团队分配  (平)", text(row(list, R.id.tv_task_name, "团队分配"), R.id.tv_task_name));
        // The empty-data view stays hidden as long as the list has rows.
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty_data).getVisibility());
    }

    @Test
    public void withNoTasksAddOpensANewTaskAndSignedOutItAsksToSignIn() {
        // No tasks are inserted here, so the empty-state button offers "添加" and opens
        // TaskCreationActivity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TextView empty = home.findViewById(R.id.tv_empty_data);
        assertEquals("添加", empty.getText().toString());
        empty.performClick();
        assertEquals(TaskCreationActivity.class.getName(), Screen.waitForNextActivity(home).getComponent().getClassName());

        home.findViewById(R.id.iv_task_derive_mode).performClick();
        RecyclerView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_problem_sets);
        View mine = row(menu, R.id.tv_popup_derive_mode, "我的任务");
        // The pop-up menu is expected to hold exactly these three entries, in this order.
        assertEquals("新建任务 我的任务 拨号键盘", Screen.texts(menu));
        mine.findViewById(R.id.tv_popup_derive_mode).performClick();
        assertEquals(MineMissionListActivity.class.getName(), Screen.waitForNextActivity(home).getComponent().getClassName());

        // Blanking the token signs the user out. pause().resume() makes the screen refresh its
        // empty state, which then offers "去登录" and opens LoginPhoneActivity.
        SPUtil.saveData(app, "token", "");
        controller.pause().resume();
        assertEquals("去登录", empty.getText().toString());
        empty.performClick();
        assertEquals(LoginPhoneActivity.class.getName(), Screen.waitForNextActivity(home).getComponent().getClassName());
    }

    @Test
    public void aRowIsRenamedArchivedToTheServerAndDeleted() {
        task("周一回访", null, "", "13800138000", "13900139000");
        task("旧名单", null, "", "13700137000");
        HomeActivity home = Screen.open(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.rv_task_list);

        // The rename dialog is confirmed through its tv_ocr_plus button. The row is then found by
        // its new name, which proves the list was refreshed.
        row(list, R.id.tv_task_name, "旧名单").findViewById(R.id.tv_task_rename).performClick();
        ((EditText) Screen.dialog().findViewById(R.id.et_task_name)).setText("待删名单");
        clickInDialog(R.id.tv_ocr_plus);
        row(list, R.id.tv_task_name, "待删名单").findViewById(R.id.tv_task_delete).performClick();
        // Confirming the delete removes the renamed task from the local tables, leaving only the
        // first task.
        clickInDialog(R.id.tv_bottom_dialog_confirm);
        assertEquals(Arrays.asList("周一回访"), names());

        // Archiving sends the task's numbers to the server under the task name and then removes
        // the task locally. That happens asynchronously, so the test waits before the list is
        // empty and shows "添加" again.
        row(list, R.id.tv_task_name, "周一回访").findViewById(R.id.tv_task_save).performClick();
        clickInDialog(R.id.tv_bottom_dialog_confirm);
        Screen.idleUntil(() -> names().isEmpty());
        assertEquals(Arrays.asList("13800138000", "13900139000"), TaskEndpoints.phonesOf(person, "周一回访"));
        assertEquals("添加", text(home, R.id.tv_empty_data));
    }

    @Test
    public void aTaskSharedByWorkIsNeitherArchivedNorDeletedWhileNumbersAreLeft() {
        // companyType "是" with one uncalled number: archiving is refused at once, deletion is
        // refused after confirming, the task stays local and the server receives no numbers.
        task("按劳任务", "77", "是", "13800138000");
        HomeActivity home = Screen.open(HomeActivity.class);
        View row = row(home.findViewById(R.id.rv_task_list), R.id.tv_task_name, "按劳任务");
        assertEquals("按劳任务  (按劳)", text(row, R.id.tv_task_name));

        row.findViewById(R.id.tv_task_save).performClick();
        assertEquals("按劳任务不可归档!", toast());
        row.findViewById(R.id.tv_task_delete).performClick();
        clickInDialog(R.id.tv_bottom_dialog_confirm);
        assertEquals("按劳任务存在未完成号码，不可删除!", toast());
        assertEquals(Arrays.asList("按劳任务"), names());
        assertTrue(TaskEndpoints.phonesOf(person, "按劳任务").isEmpty());
    }

    /** A task on the phone, as creating or importing one leaves it. */
    private Task task(String name, String mission, String companyType, String... phones) {
        // The id is the current time in milliseconds, and the last digit of the time string is the
        // number of phones. A null mission becomes "0" in one argument but stays null in the last
        // one. The task starts with 0 for its other counts.
        Task task = new Task("" + System.currentTimeMillis(), name, person.nickName, "" + phones.length, "0", "0",
                "2026-03-02 09:3" + phones.length, "0", "0", "0", person.id, companyType, mission == null ? "0" : mission, mission);
        new TaskDao(app).insert(task);
        for (String phone : phones) {
            // Every number is stored with all its flags at "否", as uncalled and unmarked.
            new TaskDetailDao(app).insert(new TaskDetail(phone, "否", "否", "否", "否", "0", "0", "0", "否",
                    task.getId(), 0, 0, "否"));
        }
        return task;
    }

    /**
     * Task names owned by person.id, in the order TaskDao returns them.
     */
    private java.util.List<String> names() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Task t : new TaskDao(app).queryUserId(person.id)) {
            names.add(t.getTaskName());
        }
        return names;
    }
}
