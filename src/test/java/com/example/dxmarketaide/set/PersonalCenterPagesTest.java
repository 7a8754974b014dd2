package com.example.dxmarketaide.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.mine.Mine;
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
        PersonalCenterMailboxActivity mailbox = Mine.open(PersonalCenterMailboxActivity.class);
        Mine.tap(mailbox, R.id.tv_center_mailbox);
        Mine.toastShows("请正确填写邮箱账号");
        Mine.type(mailbox, R.id.et_mailbox_account_number, "sales@example.com");
        Mine.tap(mailbox, R.id.tv_center_mailbox);
        Mine.toastShows("请正确填写邮箱客户端授权码");
        assertEquals("", person.email);

        Mine.type(mailbox, R.id.et_mailbox_authorization_code, "abcd1234");
        Mine.tap(mailbox, R.id.tv_center_mailbox);
        Mine.until(mailbox::isFinishing);
        assertEquals("sales@example.com", person.email);
        assertEquals("abcd1234", person.emailCode);
        PersonalCenterActivity center = Mine.open(PersonalCenterActivity.class);
        assertTrue(Screen.describe(center).contains("我的邮箱\nsales@example.com"));
    }

    @Test
    public void listsAddsEditsAndDeletesTemplates() {
        ActivityController<PersonalCenterTemplateActivity> controller =
                Robolectric.buildActivity(PersonalCenterTemplateActivity.class).setup();
        PersonalCenterTemplateActivity list = controller.get();

        Mine.tap(list, R.id.tv_app_bar_right);
        PersonalCenterTemplateCompileActivity add = Mine.next(list, PersonalCenterTemplateCompileActivity.class);
        Mine.type(add, R.id.et_template_compile_name, "回访");
        Mine.type(add, R.id.et_template_compile_content, "您好，我是小王，感谢您的接听。");
        Mine.tap(add, R.id.tv_app_bar_right);
        Mine.until(add::isFinishing);
        assertEquals(1, person.templates.size());

        controller.pause().resume();
        RecyclerView rows = list.findViewById(R.id.rv_template);
        Mine.until(() -> rows.getChildCount() == 1);
        assertTrue(Screen.describe(list).contains("回访\n您好，我是小王，感谢您的接听。\n删除\n编辑"));

        rows.getChildAt(0).findViewById(R.id.tv_template_compile).performClick();
        PersonalCenterTemplateCompileActivity edit = Mine.next(list, PersonalCenterTemplateCompileActivity.class);
        assertEquals("回访", Mine.text(edit.getWindow().getDecorView(), R.id.et_template_compile_name));
        Mine.type(edit, R.id.et_template_compile_content, "您好，明天再联系您。");
        Mine.tap(edit, R.id.tv_app_bar_right);
        Mine.until(edit::isFinishing);
        assertEquals("您好，明天再联系您。", person.templates.get(0).getString("content"));

        controller.pause().resume();
        Mine.until(() -> Screen.describe(list).contains("您好，明天再联系您。"));
        rows.getChildAt(0).findViewById(R.id.tv_template_delete).performClick();
        Mine.until(() -> person.templates.isEmpty());
        Mine.until(() -> rows.getChildCount() == 0);
    }

    @Test
    public void entersTheInvitersCodeOnce() {
        AppServer.Account inviter = server.addPerson("13800000002", "123456");
        InvitationCodeImportActivity screen = Mine.open(InvitationCodeImportActivity.class);
        Mine.type(screen, R.id.et_invitation_code, "ZZZZ");
        Mine.tap(screen, R.id.tv_invitation_code);
        Mine.toastShows("邀请码不存在");
        Mine.until(screen::isFinishing);
        assertEquals("", person.beinviteCode);

        String code = Integer.toString(inviter.id, 36).toUpperCase();
        InvitationCodeImportActivity second = Mine.open(InvitationCodeImportActivity.class);
        Mine.type(second, R.id.et_invitation_code, code);
        Mine.tap(second, R.id.tv_invitation_code);
        Mine.until(second::isFinishing);
        assertEquals(code, person.beinviteCode);
        assertEquals("未领取", inviter.invites.get(0).getString("status"));

        Screen.signIn(person);
        InvitationCodeImportActivity again = Mine.open(InvitationCodeImportActivity.class);
        assertEquals(code, Mine.text(again.getWindow().getDecorView(), R.id.et_invitation_code));
        assertFalse(again.findViewById(R.id.tv_invitation_code).isEnabled());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_invitation_code).getVisibility());
    }
}
