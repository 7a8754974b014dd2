/*
 * Checks that a team task created by an enterprise leader splits its numbers among the chosen
 * members on the server. The test adds two members to a leader, takes the leader out of the
 * selection, names the task and picks even random allocation in a dialog. It then loads five
 * numbers from a text file through the WeChat import path and creates the task. Finally it reads
 * each member's share back through TaskEndpoints.phonesOf.
 */
package com.example.dxmarketaide.mode;

import static com.example.dxmarketaide.Screen.clickInDialog;
import static com.example.dxmarketaide.Screen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.task.TestPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.AppServer;
import server.TaskEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TaskTeamCreationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // TestPhone.freshPhone runs before each test, so every test starts from the same phone
        // state.
        TestPhone.freshPhone();
    }

    @Test
    public void aTeamTaskSharesItsNumbersEvenlyAmongTheChosenMembers() throws Exception {
        AppServer server = AppServer.start();
        AppServer.Account leader = server.addCompany("13500135000", "123456", "杭州某某科技有限公司");
        AppServer.Account first = server.addMember(leader, "13500135001", "123456", "销售一组");
        AppServer.Account second = server.addMember(leader, "13500135002", "123456", "销售一组");
        Screen.signIn(leader);
        TestPhone.grantStorageAndCamera();
        ActivityController<TaskTeamCreationActivity> controller = Robolectric.buildActivity(TaskTeamCreationActivity.class).setup();
        TaskTeamCreationActivity screen = controller.get();
        RecyclerView members = screen.findViewById(R.id.rv_team_creation);
        // The member list arrives asynchronously, so the test waits for its adapter before
        // clicking a row.
        Screen.idleUntil(() -> members.getAdapter() != null);
        // This toggles the leader's row; the final check that the leader receives no numbers shows
        // that the click leaves only the two members chosen.
        row(members, R.id.tv_check_box, leader.nickName).findViewById(R.id.select_team_creation).performClick();

        Screen.type(screen, R.id.et_task_team_name, "三月名单");
        screen.findViewById(R.id.rl_allocation_type).performClick();
        // In the allocation dialog, the option under the tv_contact_us_phone id is the one that
        // selects even random allocation.
        clickInDialog(R.id.tv_contact_us_phone);
        assertEquals("平均随机分配", Screen.text(screen, R.id.tv_right));

        screen.findViewById(R.id.tv_task_import_team_wx).performClick();
        File txt = new File(app.getCacheDir(), "三月.txt");
        List<String> numbers = Arrays.asList("13800000001", "13800000002", "13800000003", "13800000004", "13800000005");
        // The numbers are joined with CRLF, so the import must split Windows line endings as well
        // and still count 5.
        Files.write(txt.toPath(), String.join("\r\n", numbers).getBytes(StandardCharsets.UTF_8));
        Screen.openWith(controller, Uri.fromFile(txt), "text/plain");
        assertEquals("共 5 条", Screen.text(screen, R.id.tv_phone_team_size));

        screen.findViewById(R.id.tv_task_team_establish).performClick();
        // Time is advanced after the click so the upload can run before the test waits for the
        // screen to finish.
        Screen.later(900);
        Screen.idleUntil(screen::isFinishing);

        List<String> a = TaskEndpoints.phonesOf(first, "三月名单");
        List<String> b = TaskEndpoints.phonesOf(second, "三月名单");
        // Five numbers shared between two members must split 3 and 2 in either order.
        assertEquals(5, a.size() + b.size());
        assertTrue(a.size() + "/" + b.size(), Math.abs(a.size() - b.size()) <= 1);
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        Collections.sort(all);
        // The input list is already sorted, so comparing it with the sorted union proves no number
        // was lost or given twice.
        assertEquals(numbers, all);
        assertTrue(TaskEndpoints.phonesOf(leader, "三月名单").isEmpty());
    }
}
