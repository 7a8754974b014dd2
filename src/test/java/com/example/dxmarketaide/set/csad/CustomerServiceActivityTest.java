/*
 * Tests of the customer service screen. @Before signs a person in, opens the screen and waits
 * until the service contact text has arrived. A row either starts another activity of the app,
 * which Screen.follow opens, or a WebViewHtmlActivity whose intent is only inspected, or a dial
 * intent. The update check must show a toast that the version is current and leave no dialog open.
 */
package com.example.dxmarketaide.set.csad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.WebViewHtmlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** 服务中心 and the pages it leads to. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    private AppServer.Account person;
    private CustomerServiceActivity service;

    @Before
    public void open() throws Exception {
        person = AppServer.start().addPerson("13800000001", "123456");
        Screen.signIn(person);
        service = Screen.open(CustomerServiceActivity.class);
        // Waiting here means the server data is on screen before any row is tapped.
        Screen.idleUntil(() -> Screen.describe(service).contains("客服小助手\n工作日 9:00-18:00"));
    }

    /** Taps a row that opens a web page (once the page addresses have come) and gives the page's intent. */
    private Intent page(int row) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] intent = new Intent[1];
        // A tap made before the page addresses arrive starts an intent without urlAddress, so the
        // loop taps again until the extra is present.
        Screen.idleUntil(() -> {
            Screen.click(service, row);
            intent[0] = Screen.waitForNextActivity(service);
            return intent[0].getStringExtra("urlAddress") != null;
        });
        // Also checks that the row targets the app's web page activity.
        assertEquals(WebViewHtmlActivity.class.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    @Test
    public void opensHelpPagesHotlineAndUpdateCheck() {
        Screen.click(service, R.id.tv_set_help);
        CommonProblemActivity help = Screen.follow(CommonProblemActivity.class, service);
        RecyclerView problems = help.findViewById(R.id.rv_problem_list);
        // Three problem rows are expected once the list has loaded.
        Screen.idleUntil(() -> problems.getChildCount() == 3);
        assertTrue(Screen.describe(help).contains("新手教程\n导入号码\n拨号设置\n常见问题\n如何修改绑定的手机号？"));
        problems.getChildAt(0).performClick();
        Intent answer = Screen.waitForNextActivity(help);
        assertEquals("如何修改绑定的手机号？", answer.getStringExtra("title"));
        // The first question leads to its own static page.
        assertTrue(answer.getStringExtra("urlAddress").endsWith("/static/problem_phone.html"));

        assertTrue(page(R.id.tv_set_text).getStringExtra("urlAddress").endsWith("/tariffDescription.html"));
        assertEquals("用户协议", page(R.id.tv_set_agreement).getStringExtra("title"));
        assertTrue(page(R.id.tv_set_privacy).getStringExtra("urlAddress").endsWith("/policy.html"));

        Screen.click(service, R.id.tv_service_tel);
        Intent dial = Screen.waitForNextActivity(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the hotline number; nothing is called.
        assertEquals("tel:4001234567", dial.getDataString());

        // the installed version is the newest the server knows
        Screen.click(service, R.id.tv_set_update);
        Screen.waitForToast("已是最新版本");
        // An up-to-date version opens no update dialog.
        assertTrue(Screen.openDialogs().isEmpty());
    }

    @Test
    public void opensTutorialStewardAndFeedback() {
        Screen.click(service, R.id.tv_use_explain);
        TutorialVideoActivity tutorial = Screen.follow(TutorialVideoActivity.class, service);
        // Waits for the three tutorial rows to load.
        Screen.idleUntil(() -> ((RecyclerView) tutorial.findViewById(R.id.rv_tutorial)).getChildCount() == 3);
        assertTrue(Screen.describe(tutorial).contains("新手教程"));

        Screen.click(service, R.id.tv_set_service);
        // Typed as Activity, since the test only clicks and reads it.
        Activity steward = Screen.follow(ServiceStewardActivity.class, service);
        Screen.idleUntil(() -> Screen.describe(steward).contains("客服小助手"));
        Screen.click(steward, R.id.tv_steward_tel);
        assertEquals(Intent.ACTION_DIAL, Screen.waitForNextActivity(steward).getAction());

        Screen.click(service, R.id.tv_set_write);
        GiveFeedbackActivity feedback = Screen.follow(GiveFeedbackActivity.class, service);
        // The contact field is prefilled with the signed-in phone number.
        assertEquals("13800000001", Screen.text(feedback, R.id.et_feedback_contact));
        Screen.type(feedback, R.id.et_feedback_content, "导入号码时希望支持表格");
        Screen.click(feedback, R.id.tv_feedback_submit);
        Screen.idleUntil(feedback::isFinishing);
        // The submitted text is stored as the person's first feedback entry on the server.
        assertEquals("导入号码时希望支持表格", person.feedback.get(0).getString("content"));
    }
}
