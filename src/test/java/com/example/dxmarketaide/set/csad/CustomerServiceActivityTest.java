package com.example.dxmarketaide.set.csad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.WebViewHtmlActivity;
import com.example.dxmarketaide.mine.Mine;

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
        service = Mine.open(CustomerServiceActivity.class);
        Mine.until(() -> Screen.describe(service).contains("客服小助手\n工作日 9:00-18:00"));
    }

    /** Taps a row that opens a web page (once the page addresses have come) and gives the page's intent. */
    private Intent page(int row) {
        Intent[] intent = new Intent[1];
        Mine.until(() -> {
            Mine.tap(service, row);
            intent[0] = Mine.startedBy(service);
            return intent[0].getStringExtra("urlAddress") != null;
        });
        assertEquals(WebViewHtmlActivity.class.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    @Test
    public void opensHelpPagesHotlineAndUpdateCheck() {
        Mine.tap(service, R.id.tv_set_help);
        CommonProblemActivity help = Mine.next(service, CommonProblemActivity.class);
        RecyclerView problems = help.findViewById(R.id.rv_problem_list);
        Mine.until(() -> problems.getChildCount() == 3);
        assertTrue(Screen.describe(help).contains("新手教程\n导入号码\n拨号设置\n常见问题\n如何修改绑定的手机号？"));
        problems.getChildAt(0).performClick();
        Intent answer = Mine.startedBy(help);
        assertEquals("如何修改绑定的手机号？", answer.getStringExtra("title"));
        assertTrue(answer.getStringExtra("urlAddress").endsWith("/static/problem_phone.html"));

        assertTrue(page(R.id.tv_set_text).getStringExtra("urlAddress").endsWith("/tariffDescription.html"));
        assertEquals("用户协议", page(R.id.tv_set_agreement).getStringExtra("title"));
        assertTrue(page(R.id.tv_set_privacy).getStringExtra("urlAddress").endsWith("/policy.html"));

        Mine.tap(service, R.id.tv_service_tel);
        Intent dial = Mine.startedBy(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // the installed version is the newest the server knows
        Mine.tap(service, R.id.tv_set_update);
        Mine.toastShows("已是最新版本");
        assertTrue(Screen.openDialogs().isEmpty());
    }

    @Test
    public void opensTutorialStewardAndFeedback() {
        Mine.tap(service, R.id.tv_use_explain);
        TutorialVideoActivity tutorial = Mine.next(service, TutorialVideoActivity.class);
        Mine.until(() -> ((RecyclerView) tutorial.findViewById(R.id.rv_tutorial)).getChildCount() == 3);
        assertTrue(Screen.describe(tutorial).contains("新手教程"));

        Mine.tap(service, R.id.tv_set_service);
        Activity steward = Mine.next(service, ServiceStewardActivity.class);
        Mine.until(() -> Screen.describe(steward).contains("客服小助手"));
        Mine.tap(steward, R.id.tv_steward_tel);
        assertEquals(Intent.ACTION_DIAL, Mine.startedBy(steward).getAction());

        Mine.tap(service, R.id.tv_set_write);
        GiveFeedbackActivity feedback = Mine.next(service, GiveFeedbackActivity.class);
        assertEquals("13800000001", Mine.text(feedback.getWindow().getDecorView(), R.id.et_feedback_contact));
        Mine.type(feedback, R.id.et_feedback_content, "导入号码时希望支持表格");
        Mine.tap(feedback, R.id.tv_feedback_submit);
        Mine.until(feedback::isFinishing);
        assertEquals("导入号码时希望支持表格", person.feedback.get(0).getString("content"));
    }
}
