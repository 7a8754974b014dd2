/*
 * Exercises the home screen's statistics tab under Robolectric against an in-process AppServer.
 * Each test seeds call logs and customers on a server account, or tasks in the local database,
 * then signs in, opens the tab and reads the figures back from its views. The tab's own totals are
 * checked for each period picked from its selector dialog. The day, week and month child fragments
 * are found through the tab's child fragment manager. Setup gives each test a new server, a fresh
 * database and EventBus, and a reset static type; teardown destroys the home activity.
 */
package com.example.dxmarketaide.statistics;

import static com.example.dxmarketaide.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.UpAndDownTextView;
import com.example.dxmarketaide.custom.UpAndMiddleDownTextView;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.task.TestPhone;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTabTest {

    /**
     * The DAOs in the day tests open the local database through this Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Set by openTab and used only by pull; the other helpers look the tab up again on each call.
     */
    private StatisticsFragment tab;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        // Closes and drops the database and EventBus singletons, so tasks and subscribers from an
        // earlier test do not carry over.
        TestPhone.freshPhone();
        // A static field, so it survives from one test to the next in the same process; resetting
        // it makes each test start from the same tab state.
        StatisticsFragment.type = "1";
    }

    @After
    public void closeHome() {
        // The controller is null if the test opened no screen; otherwise the lifecycle runs down
        // in order so the next test starts without this activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void totalsMatchTheUploadedCallsForTodayAndTheLastSevenDays() {
        // A personal account with no company.
        AppServer.Account me = server.addPerson("13800000001", "123456");
        // Today: two connected calls of 30 and 45 seconds plus one unanswered call give 3 calls, 2
        // answered and 75 seconds of talk.
        call(me, "13900000001", 30, true, 0);
        call(me, "13900000002", 45, true, 0);
        call(me, "13900000003", 0, false, 0);
        // Two days back falls inside the last seven days but not today; the call nine days back
        // falls outside both periods.
        call(me, "13900000004", 60, true, 2);
        call(me, "13900000005", 0, false, 9);
        // Customers count as collected in the period of their createTime: one today and one two
        // days back.
        customer(me, "13900000001", 0);
        customer(me, "13900000004", 2);

        openTab(me);
        // 75 seconds shows as 1分15秒; the unanswered call counts toward calls but not toward
        // answered.
        assertTotals("3", "2", "1", "1分15秒");

        pickPeriod(R.id.tv_company_url);
        assertEquals("近七日", text(home, R.id.tv_statistics_select));
        // Adding the two-day-old call: 4 calls, 3 answered, 2 collected and 75 + 60 = 135 seconds,
        // shown as 2分15秒.
        assertTotals("4", "3", "2", "2分15秒");

        pickPeriod(R.id.tv_contact_us_phone);
        assertEquals("今日", text(home, R.id.tv_statistics_select));
        assertTotals("3", "2", "1", "1分15秒");
    }

    @Test
    public void dayShowsEachLocalTaskFromTheDatabase() {
        AppServer.Account me = server.addPerson("13800000001", "123456");
        TaskDao tasks = new TaskDao(app);
        // The fourth argument "3" is the total that the row shows after the slash.
        Task task = new Task("1", "老客户回访", "张三", "3", "", "0", "2024-01-01 10:00", "0", "0", "0", me.id, "个人", "", "");
        tasks.insert(task);
        TaskDetailDao details = new TaskDetailDao(app);
        // Two rows carry talk times of 90 and 35 seconds and count as called; one of the three is
        // collected.
        details.insert(new TaskDetail("13900000001", "是", "是", "否", "否", "", "90", "1", "是", task.getId(), 0, 1, "是"));
        details.insert(new TaskDetail("13900000002", "是", "否", "否", "否", "", "35", "2", "是", task.getId(), 0, 1, "是"));
        details.insert(new TaskDetail("13900000003", "否", "否", "否", "否", "", "0", "3", "否", task.getId(), 0, 0, "否"));

        openTab(me);
        home.findViewById(R.id.rb_day_record).performClick();
        // The child is null until the day fragment has been added, so it is checked before
        // isVisible.
        Screen.idleUntil(() -> child(StatisticsDayFragment.class) != null && child(StatisticsDayFragment.class).isVisible());

        RecyclerView list = child(StatisticsDayFragment.class).getView().findViewById(R.id.rv_statistics_task);
        View row = list.getChildAt(0);
        assertEquals("老客户回访", text(row, R.id.tv_statistics_task_task_title));
        assertEquals("张三", text(row, R.id.tv_statistics_task_name));
        // Two of three numbers called gives (2/3).
        assertEquals("(2/3)", text(row, R.id.tv_statistics_task_num));
        assertEquals("2", text(row, R.id.tv_called_amount));
        // 2/3 is expected as 66%, so the ratio is truncated, not rounded.
        assertEquals("接通率：66%", text(row, R.id.tv_called_ratio));
        assertEquals("1", text(row, R.id.tv_collect_amount));
        assertEquals("收藏率：33%", text(row, R.id.tv_collect_ratio));
        assertEquals("125", text(row, R.id.tv_call_long_amount));
        // 90 + 35 = 125 seconds over 2 calls is 62.5, expected as 62.
        assertEquals("平均：62秒", text(row, R.id.tv_call_long_average));
        // The period selector is hidden while the day view is shown.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_statistics_select).getVisibility());

        // The third row in insertion order, the one never called.
        TaskDetail third = details.queryByTask(task.getId()).get(2);
        third.setIsCalled("是");
        third.setLastCallLong("40");
        details.updateTaskAll(third);
        // A pause and resume, as when the user returns to the screen; the test expects the day
        // list to re-read the database then.
        controller.pause().resume();
        // With the third call at 40 seconds: 3/3 calls, 100%, and 165 / 3 = 55 seconds average.
        Screen.idleUntil(() -> text(list.getChildAt(0), R.id.tv_statistics_task_num).equals("(3/3)"));
        assertEquals("接通率：100%", text(list.getChildAt(0), R.id.tv_called_ratio));
        assertEquals("平均：55秒", text(list.getChildAt(0), R.id.tv_call_long_average));
    }

    @Test
    public void dayListsATaskAddedAfterItOpenedWithNone() {
        AppServer.Account me = server.addPerson("13800000001", "123456");
        openTab(me);
        home.findViewById(R.id.rb_day_record).performClick();
        Screen.idleUntil(() -> child(StatisticsDayFragment.class) != null && child(StatisticsDayFragment.class).isVisible());

        // The task is inserted only after the day list has shown no rows.
        new TaskDao(app).insert(new Task("1", "老客户回访", "张三", "0", "", "0", "2024-01-01 10:00", "0", "0", "0", me.id, "个人", "", ""));
        controller.pause().resume();
        RecyclerView list = child(StatisticsDayFragment.class).getView().findViewById(R.id.rv_statistics_task);
        // The row is expected to appear only after the resume.
        Screen.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("老客户回访", text(list.getChildAt(0), R.id.tv_statistics_task_task_title));
    }

    @Test
    public void weekShowsTheKpisRankingsAndTheChartWithItsMarker() {
        // A company with teams 一组 (me and best) and 二组 (other).
        AppServer.Account leader = server.addCompany("13800000001", "123456", "星辰科技有限公司");
        AppServer.Account me = server.addMember(leader, "13800000002", "123456", "一组");
        AppServer.Account best = server.addMember(leader, "13800000003", "123456", "一组");
        AppServer.Account other = server.addMember(leader, "13800000004", "123456", "二组");
        call(me, "13900000001", 40, true, 0);
        call(me, "13900000002", 0, false, 0);
        call(me, "13900000003", 20, true, 1);
        customer(me, "13900000001", 0);
        // Over the week, other makes 5 calls, best 4 and me 3, which sets both rankings.
        for (int i = 0; i < 5; i++) {
            call(other, "1390000001" + i, 10, true, 0);
        }
        for (int i = 0; i < 4; i++) {
            call(best, "1390000002" + i, 10, true, 0);
        }

        openTab(me);
        // A member, not the leader, gets no month view.
        assertEquals(View.GONE, home.findViewById(R.id.rb_month_record).getVisibility());
        pickPeriod(R.id.tv_company_url);
        StatisticsWeekFragment week = child(StatisticsWeekFragment.class);
        assertKpi(week, R.id.tv_people_make, "3", "完成率：0%");
        // 2 of 3 calls connected, truncated to 66%.
        assertKpi(week, R.id.tv_connect_ratio, "2", "接通率：66%");
        assertKpi(week, R.id.tv_collect_ratio, "1", "收藏率：33%");
        // 40 + 20 = 60 seconds in all, averaged over the 2 connected calls: 30 seconds.
        assertKpi(week, R.id.tv_call_duration, "1分0秒", "平均：30秒");
        // Third of three in the company, behind other with 5 calls and best with 4.
        assertKpi(week, R.id.tv_company_ranking, "3", "榜首：" + other.nickName);
        // Second in 一组, behind best.
        assertKpi(week, R.id.tv_team_ranking, "2", "榜首：" + best.nickName);

        LineChart chart = week.getView().findViewById(R.id.line_chart_dial);
        LineData data = chart.getLineData();
        // The three sets are calls, connected and collected; the marker lines checked below read
        // them in that order.
        assertEquals(3, data.getDataSetCount());
        // Seven points, one per day, with today's at the last index, 6.
        int today = data.getDataSetByIndex(0).getEntryCount() - 1;
        assertEquals(6, today);
        // Each entry carries its day's MM-dd label as its data.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), data.getDataSetByIndex(0).getEntryForIndex(today).getData());
        assertEquals(2f, data.getDataSetByIndex(0).getEntryForIndex(today).getY(), 0f);
        assertEquals(1f, data.getDataSetByIndex(1).getEntryForIndex(today).getY(), 0f);
        assertEquals(1f, data.getDataSetByIndex(2).getEntryForIndex(today).getY(), 0f);
        // Yesterday holds only the 20-second call.
        assertEquals(1f, data.getDataSetByIndex(0).getEntryForIndex(today - 1).getY(), 0f);

        // A tap at the right edge highlights today's point.
        tap(chart, chart.getWidth() - 1);
        // MPAndroidChart refreshes the marker's content while it draws, so a draw is needed before
        // the marker text reflects the tap.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        View marker = (View) chart.getMarker();
        assertEquals("拨打量：2", text(marker, R.id.tv_date));
        assertEquals("接通量：1", text(marker, R.id.tv_value));
        assertEquals("收藏量：1", text(marker, R.id.tv_value2));
    }

    @Test
    public void monthShowsTheTeamToItsLeaderOnly() {
        AppServer.Account leader = server.addCompany("13800000001", "123456", "星辰科技有限公司");
        AppServer.Account a = server.addMember(leader, "13800000002", "123456", "一组");
        AppServer.Account b = server.addMember(leader, "13800000003", "123456", "一组");
        call(a, "13900000001", 100, true, 0);
        call(a, "13900000002", 0, false, 0);
        call(a, "13900000003", 50, true, 0);
        call(b, "13900000004", 30, true, 0);
        customer(a, "13900000001", 0);

        openTab(leader);
        // The company leader gets the month view.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rb_month_record).getVisibility());
        home.findViewById(R.id.rb_month_record).performClick();
        // The month figures load after the fragment appears, so the wait also needs the talk time
        // to be filled in.
        Screen.idleUntil(() -> child(StatisticsMonthFragment.class) != null
                && text(child(StatisticsMonthFragment.class).getView(), R.id.tv_call_long_amount).length() > 0);
        View team = child(StatisticsMonthFragment.class).getView();
        // Three people: the leader, a and b.
        assertEquals("星辰科技有限公司：3人", text(team, R.id.tv_statistics_task_task_title));
        assertEquals("4", text(team, R.id.tv_called_amount_dial));
        // 4 calls over 3 people is 1.33, shown to one decimal as 1.3.
        assertEquals("人均：1.3", text(team, R.id.tv_called_ratio_dial));
        assertEquals("3", text(team, R.id.tv_called_amount));
        assertEquals("人均：1", text(team, R.id.tv_called_ratio));
        assertEquals("1", text(team, R.id.tv_collect_amount));
        // 1 collected over 3 people is 0.33, shown as 0.3.
        assertEquals("人均：0.3", text(team, R.id.tv_collect_ratio));
        assertEquals("3分0秒", text(team, R.id.tv_call_long_amount));
        // 100 + 50 + 30 = 180 seconds over 3 people is 60 seconds.
        assertEquals("人均：1分0秒", text(team, R.id.tv_call_long_average));

        RecyclerView rows = team.findViewById(R.id.rv_statistics_team);
        // One row per person, the leader included.
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals(a.nickName, text(first, R.id.tv_statistics_task_task_title));
        assertEquals("3", text(first, R.id.tv_called_amount_dial));
        assertEquals("完成率：3%", text(first, R.id.tv_called_ratio_dial));
        assertEquals("2", text(first, R.id.tv_called_amount));
        assertEquals("接通率：66%", text(first, R.id.tv_called_ratio));
        assertEquals("1", text(first, R.id.tv_collect_amount));
        assertEquals("收藏率：33%", text(first, R.id.tv_collect_ratio));
        assertEquals("2分30秒", text(first, R.id.tv_call_long_amount));
        // Unlike the team header, the row averages over a's 2 connected calls: 150 / 2 = 75
        // seconds.
        assertEquals("平均：1分15秒", text(first, R.id.tv_call_long_average));
    }

    @Test
    public void aSecondPullWithinAMinuteIsThrottledWithTheCountdown() {
        AppServer.Account me = server.addPerson("13800000001", "123456");
        call(me, "13900000001", 30, true, 0);
        openTab(me);
        // Opening the tab already loads the first call.
        assertTotals("1", "1", "0", "30秒");

        call(me, "13900000002", 30, true, 0);
        pull();
        // The first pull fetches the second call.
        Screen.idleUntil(() -> "2".equals(total(R.id.tv_cal_num_sum)));

        call(me, "13900000003", 30, true, 0);
        // Clears the earlier toast so that Screen.toast reads the one from this pull.
        ShadowToast.reset();
        pull();
        // The countdown accepts 58 to 60 seconds, depending on how much clock time passed since
        // the previous pull.
        assertTrue(Screen.toast(), Screen.toast().matches("请求频繁，请(60|59|58)秒后再刷新"));
        // Under Robolectric, sleeping advances the clock; the idle then runs whatever became due.
        SystemClock.sleep(200);
        Screen.idleUntil(() -> true);
        // The total stays at 2 although the server holds a third call, so the throttled pull
        // fetched nothing.
        assertEquals("2", total(R.id.tv_cal_num_sum));
    }

    @Test
    public void withoutACompanyTheRankingsAreHidden() {
        AppServer.Account me = server.addPerson("13800000001", "123456");
        call(me, "13900000001", 30, true, 0);
        openTab(me);
        StatisticsWeekFragment week = child(StatisticsWeekFragment.class);
        Screen.idleUntil(() -> "1".equals(((UpAndMiddleDownTextView) week.getView().findViewById(R.id.tv_people_make)).getTvUp().getText().toString()));
        // A personal account has no company or team to rank in, so both ranking views stay hidden.
        assertEquals(View.INVISIBLE, week.getView().findViewById(R.id.tv_company_ranking).getVisibility());
        assertEquals(View.INVISIBLE, week.getView().findViewById(R.id.tv_team_ranking).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rb_month_record).getVisibility());
    }

    // ---- helpers ----

    /** An uploaded call, as the dialing screens send it to /task/uploadCallLog, daysAgo days back at 10:00. */
    private static void call(AppServer.Account a, String phone, int seconds, boolean connected, int daysAgo) {
        JSONObject log = new JSONObject();
        // For the 11-digit numbers used here, substring(7) keeps the last four digits.
        log.put("name", "客户" + phone.substring(7));
        log.put("phone", phone);
        log.put("calledLong", String.valueOf(seconds));
        log.put("isConnect", connected ? "是" : "否");
        log.put("isCollect", "否");
        log.put("isMsg", "否");
        log.put("isWechat", "否");
        log.put("gray", "是");
        log.put("callDateTime", at(daysAgo));
        log.put("taskID", "1");
        // nanoTime gives each uploaded log its own session id.
        log.put("session_id", System.nanoTime() + "");
        a.callLogs.add(log);
    }

    private static void customer(AppServer.Account a, String phone, int daysAgo) {
        JSONObject c = new JSONObject();
        c.put("id", phone);
        c.put("name", "客户" + phone.substring(7));
        c.put("phone", phone);
        c.put("createTime", at(daysAgo));
        a.customers.add(c);
    }

    /** Today at the current hour (never tomorrow), or daysAgo days back at noon. */
    private static String at(int daysAgo) {
        // Read once, so the date and the time both come from the same instant.
        long now = System.currentTimeMillis();
        if (daysAgo == 0) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
        }
        // The long literal keeps the multiplication in long; in int it would overflow from 25 days
        // on.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - daysAgo * 86_400_000L)) + " 12:00:00";
    }

    private void openTab(AppServer.Account account) {
        Screen.signIn(account);
        // setup runs create, start and resume, so the sign-in must come first.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.rb_home_statistics).performClick();
        // A non-empty call total shows that the first load has reached the tab.
        Screen.idleUntil(() -> tab() != null && tab().isVisible() && !total(R.id.tv_cal_num_sum).isEmpty());
        tab = tab();
    }

    private StatisticsFragment tab() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatisticsFragment) {
                return (StatisticsFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T child(Class<T> type) {
        // This needs the tab attached, because tab() is dereferenced without a null check.
        for (Fragment f : tab().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private void pickPeriod(int row) {
        // A snapshot of the calls and talk totals, used to tell when the new period's figures
        // arrive.
        String before = total(R.id.tv_cal_num_sum) + total(R.id.tv_converse_num_sum);
        home.findViewById(R.id.tv_statistics_select).performClick();
        Screen.clickInDialog(row);
        SystemClock.sleep(100);
        // The second condition ends the wait when a period happens to show the same totals, once
        // the dialog has closed.
        Screen.idleUntil(() -> !(total(R.id.tv_cal_num_sum) + total(R.id.tv_converse_num_sum)).equals(before)
                || Screen.openDialogs().isEmpty());
        // Gives any pending reload time to finish, so the assertions that follow see settled
        // values.
        SystemClock.sleep(300);
        Screen.idleUntil(() -> true);
    }

    private void pull() {
        tab.getView().findViewById(R.id.swipe_refresh_layout);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) tab.getView().findViewById(R.id.swipe_refresh_layout)).autoRefresh();
        Screen.later(2000);
    }

    private void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up comes 50 ms later at the same point on the
        // view's vertical middle.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    private void assertTotals(String calls, String answered, String collected, String talk) {
        // Waits on calls and talk time only; once those show, the answered and collected totals
        // are read straight away.
        Screen.idleUntil(() -> calls.equals(total(R.id.tv_cal_num_sum)) && talk.equals(total(R.id.tv_converse_num_sum)));
        assertEquals(answered, total(R.id.tv_answer_num_sum));
        assertEquals(collected, total(R.id.tv_collect_num_sum));
    }

    private String total(int id) {
        // The figure is the upper text of the UpAndDownTextView.
        return ((UpAndDownTextView) tab().getView().findViewById(id)).getTvUp().getText().toString();
    }

    private void assertKpi(StatisticsWeekFragment week, int id, String up, String down) {
        UpAndMiddleDownTextView kpi = week.getView().findViewById(id);
        // The upper value is awaited first because the KPIs fill in asynchronously.
        Screen.idleUntil(() -> up.equals(kpi.getTvUp().getText().toString()));
        assertEquals(View.VISIBLE, kpi.getVisibility());
        assertEquals(down, kpi.getTvDown().getText().toString());
    }
}
