/*
 * Exercises the screen that lists the signed-in user's tasks held on the server and imports one of
 * them into the phone's local task tables. The single test seeds two tasks through TaskEndpoints,
 * then searches by name, imports one task and checks the local rows. It then tries a second import
 * of the same task, which is refused, and finally switches to delete mode to remove both tasks
 * from the server and from the list. open builds a fresh activity each time and waits for its
 * adapter, because the list is filled asynchronously.
 */
package com.example.dxmarketaide.mode;

import static com.example.dxmarketaide.Screen.clickInDialog;
import static com.example.dxmarketaide.Screen.row;
import static com.example.dxmarketaide.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;
import server.TaskEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MineMissionListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // TestPhone.freshPhone runs before each test, so every test starts from the same phone
        // state.
        TestPhone.freshPhone();
    }

    @Test
    public void myTasksAreListedSearchedImportedOnceAndDeleted() throws Exception {
        // The server is started inside the test; addTask takes the task name followed by any
        // number of phone numbers.
        AppServer server = AppServer.start();
        AppServer.Account person = server.addPerson("13600136000", "123456");
        TaskEndpoints.addTask(person, "老客户回访", "13800138000", "13900139000");
        TaskEndpoints.addTask(person, "新客户", "13700137000");
        Screen.signIn(person);

        MineMissionListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // row is used here only to check that the second task is listed before searching.
        row(list, R.id.tv_task_name, "新客户");
        // A search term that matches no task must show the empty-data view; the partial name that
        // follows must narrow the list to one row.
        Screen.type(screen, R.id.et_collect_transfer, "无此任务");
        screen.findViewById(R.id.tv_collect_transfer).performClick();
        Screen.idleUntil(() -> screen.findViewById(R.id.ll_empty_data).isShown());
        Screen.type(screen, R.id.et_collect_transfer, "老客户");
        screen.findViewById(R.id.tv_collect_transfer).performClick();
        Screen.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The empty view must hide again once the second search finds a match.
        assertFalse("no match is shown over the match", screen.findViewById(R.id.ll_empty_data).isShown());
        // Tapping a row in normal mode asks for confirmation; confirming imports the task into the
        // local tables and finishes the screen.
        row(list, R.id.tv_task_name, "老客户回访").findViewById(R.id.ll_mission).performClick();
        clickInDialog(R.id.tv_bottom_dialog_confirm);
        Screen.idleUntil(screen::isFinishing);

        // The imported task keeps its name, and its detail rows keep the phones in the order
        // addTask gave them.
        List<Task> tasks = new TaskDao(app).queryUserId(person.id);
        assertEquals(1, tasks.size());
        assertEquals("老客户回访", tasks.get(0).getTaskName());
        List<String> phones = new ArrayList<>();
        for (TaskDetail detail : new TaskDetailDao(app).queryByTask(tasks.get(0).getId())) {
            phones.add(detail.getPhone());
        }
        assertEquals(Arrays.asList("13800138000", "13900139000"), phones);

        // A second import of the task already stored locally is refused with a toast, so no
        // duplicate rows are written.
        MineMissionListActivity again = open();
        RecyclerView all = again.findViewById(R.id.recycler_view);
        row(all, R.id.tv_task_name, "老客户回访").findViewById(R.id.ll_mission).performClick();
        clickInDialog(R.id.tv_bottom_dialog_confirm);
        assertEquals("该任务已存在，请勿重复导入!", toast());

        // The app bar's right button switches to delete mode, where tapping a row selects it
        // instead of importing it.
        again.findViewById(R.id.tv_app_bar_right).performClick();
        row(all, R.id.tv_task_name, "老客户回访").findViewById(R.id.ll_mission).performClick();
        again.findViewById(R.id.tv_mission_delete).performClick();
        // Deleting removes the task on the server first, and the list then shrinks; the last
        // deletion must leave both the server and the list empty.
        Screen.idleUntil(() -> person.tasks.size() == 1);
        assertEquals("新客户", person.tasks.get(0).getString("name"));
        Screen.idleUntil(() -> all.getAdapter().getItemCount() == 1);
        row(all, R.id.tv_task_name, "新客户").findViewById(R.id.ll_mission).performClick();
        again.findViewById(R.id.tv_mission_delete).performClick();
        Screen.idleUntil(() -> person.tasks.isEmpty() && all.getAdapter().getItemCount() == 0);
    }

    /**
     * The title extra is given as the launching intent carries it, and the method waits for the
     * adapter because the list is only set after the task request completes.
     */
    private static MineMissionListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineMissionListActivity.class).putExtra("title", "导任务");
        MineMissionListActivity screen = Robolectric.buildActivity(MineMissionListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Screen.idleUntil(() -> list.getAdapter() != null);
        return screen;
    }
}
