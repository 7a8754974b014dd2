/*
 * Tests of three pages under the personal center: the mailbox form, the SMS template list with its
 * edit screen, and the inviter-code form. Each test runs against a fresh server with one signed-in
 * person. Each test acts on the screen, waits for it to finish or refresh, and checks fields of
 * the server-side account. The template test keeps its ActivityController so it can pause and
 * resume the list, as on a return from the edit screen.
 */
package com.example.dxmarketaide.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.set.recommend.InvitationCodeImportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** The pages behind 个人中心: mailbox, SMS templates, the inviter's code. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterPagesTest {

    /**
     * Kept in a field because the invite test adds a second person to the same server.
     */
    private AppServer server;
    private AppServer.Account person;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        person = server.addPerson("13800000001", "123456");
        Screen.signIn(person);
    }

    @Test
    public void bindsAMailboxOnceBothFieldsAreFilled() {
        PersonalCenterMailboxActivity mailbox = Screen.open(PersonalCenterMailboxActivity.class);
        Screen.click(mailbox, R.id.tv_center_mailbox);
        // With both fields empty, only the account error shows; the authorization code is checked
        // once the account is filled.
        Screen.waitForToast("请正确填写邮箱账号");
        Screen.type(mailbox, R.id.et_mailbox_account_number, "sales@example.com");
        Screen.click(mailbox, R.id.tv_center_mailbox);
        Screen.waitForToast("请正确填写邮箱客户端授权码");
        // The failed attempts bound nothing on the server.
        assertEquals("", person.email);

        Screen.type(mailbox, R.id.et_mailbox_authorization_code, "abcd1234");
        Screen.click(mailbox, R.id.tv_center_mailbox);
        // The screen finishes only after a successful bind.
        Screen.idleUntil(mailbox::isFinishing);
        assertEquals("sales@example.com", person.email);
        assertEquals("abcd1234", person.emailCode);
        PersonalCenterActivity center = Screen.open(PersonalCenterActivity.class);
        // The row label and the bound address appear as consecutive texts on the center screen.
        assertTrue(Screen.describe(center).contains("我的邮箱\nsales@example.com"));
    }

    @Test
    public void listsAddsEditsAndDeletesTemplates() {
        // Built directly, rather than through Screen.open, so the controller stays available for
        // pause and resume.
        ActivityController<PersonalCenterTemplateActivity> controller =
                Robolectric.buildActivity(PersonalCenterTemplateActivity.class).setup();
        PersonalCenterTemplateActivity list = controller.get();

        Screen.click(list, R.id.tv_app_bar_right);
        // Returns the compile screen that the list started.
        PersonalCenterTemplateCompileActivity add = Screen.follow(PersonalCenterTemplateCompileActivity.class, list);
        Screen.type(add, R.id.et_template_compile_name, "回访");
        Screen.type(add, R.id.et_template_compile_content, "您好，我是小王，感谢您的接听。");
        Screen.click(add, R.id.tv_app_bar_right);
        Screen.idleUntil(add::isFinishing);
        assertEquals(1, person.templates.size());

        // Pause then resume, so the list fetches the new template.
        controller.pause().resume();
        RecyclerView rows = list.findViewById(R.id.rv_template);
        Screen.idleUntil(() -> rows.getChildCount() == 1);
        // Each row shows the name and content, followed by its delete and edit actions.
        assertTrue(Screen.describe(list).contains("回访\n您好，我是小王，感谢您的接听。\n删除\n编辑"));

        rows.getChildAt(0).findViewById(R.id.tv_template_compile).performClick();
        // The edit action opens the same compile screen, prefilled with the row's name.
        PersonalCenterTemplateCompileActivity edit = Screen.follow(PersonalCenterTemplateCompileActivity.class, list);
        assertEquals("回访", Screen.text(edit, R.id.et_template_compile_name));
        Screen.type(edit, R.id.et_template_compile_content, "您好，明天再联系您。");
        Screen.click(edit, R.id.tv_app_bar_right);
        Screen.idleUntil(edit::isFinishing);
        assertEquals("您好，明天再联系您。", person.templates.get(0).getString("content"));

        controller.pause().resume();
        Screen.idleUntil(() -> Screen.describe(list).contains("您好，明天再联系您。"));
        // A single tap deletes: the server list empties first, then the row disappears.
        rows.getChildAt(0).findViewById(R.id.tv_template_delete).performClick();
        Screen.idleUntil(() -> person.templates.isEmpty());
        Screen.idleUntil(() -> rows.getChildCount() == 0);
    }

    @Test
    public void entersTheInvitersCodeOnce() {
        AppServer.Account inviter = server.addPerson("13800000002", "123456");
        InvitationCodeImportActivity screen = Screen.open(InvitationCodeImportActivity.class);
        Screen.type(screen, R.id.et_invitation_code, "ZZZZ");
        Screen.click(screen, R.id.tv_invitation_code);
        // An unknown code shows a toast, and the screen still finishes.
        Screen.waitForToast("邀请码不存在");
        Screen.idleUntil(screen::isFinishing);
        assertEquals("", person.beinviteCode);

        // The invite code is the inviter's id in base 36, upper-cased; for example, id 46 gives
        // "1A".
        String code = Integer.toString(inviter.id, 36).toUpperCase();
        InvitationCodeImportActivity second = Screen.open(InvitationCodeImportActivity.class);
        Screen.type(second, R.id.et_invitation_code, code);
        Screen.click(second, R.id.tv_invitation_code);
        Screen.idleUntil(second::isFinishing);
        assertEquals(code, person.beinviteCode);
        // The inviter gains an invite record with status 未领取.
        assertEquals("未领取", inviter.invites.get(0).getString("status"));

        // Signing in again refreshes the login data, so the reopened screen sees the stored code.
        Screen.signIn(person);
        InvitationCodeImportActivity again = Screen.open(InvitationCodeImportActivity.class);
        assertEquals(code, Screen.text(again, R.id.et_invitation_code));
        // Once a code is set, it is shown and the submit button stays visible but disabled.
        assertFalse(again.findViewById(R.id.tv_invitation_code).isEnabled());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_invitation_code).getVisibility());
    }
}
