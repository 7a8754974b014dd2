/*
 * Drives the customer search screen end to end. It seeds three customers on the server, opens
 * search from the 收藏 tab's sort popup, then filters first by keyword and then by a date range
 * picked in a calendar dialog. found reads the names the result list would show. tapDay turns a
 * day of the month into a touch at that day's cell. Each step waits with Screen.idleUntil because
 * results only show up after the looper has run.
 */
package com.example.dxmarketaide.collect;

import static com.example.dxmarketaide.collect.Collected.DAY;
import static com.example.dxmarketaide.collect.Collected.customer;
import static com.example.dxmarketaide.collect.Collected.rows;
import static com.example.dxmarketaide.collect.Collected.tab;
import static com.example.dxmarketaide.collect.Collected.tapInPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.androidx.widget.CalendarView;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CollectSearchActivityTest {

    @Test
    public void searchesByKeywordAndByDaysPickedInTheCalendar() throws Exception {
        AppServer s = AppServer.start();
        AppServer.Account me = s.addPerson("13800000001", "123456");
        Screen.signIn(me);
        long now = System.currentTimeMillis();
        // Created 40 days ago, so it falls before the 1st of any month, and the calendar range
        // picked below can never include it. Its remark is the only place the keyword 报价 appears.
        JSONObject old = customer(s, me, "张三", "13900000001", "A", now - 40 * DAY, now - 40 * DAY, "");
        JSONObject remark = new JSONObject();
        remark.put("id", "1");
        remark.put("content", "想要报价");
        old.getJSONArray("remarks").add(remark);
        customer(s, me, "李四", "13900000002", "B", now, now, "");
        customer(s, me, "王五", "13900000003", "C", now, now, "");

        HomeActivity home = Collected.collectTab().get();
        tab(home).findViewById(R.id.iv_collect_sort).performClick();
        tapInPopup("查找");
        CollectSearchActivity search = Screen.follow(CollectSearchActivity.class, home);
        // With no query yet, all three seeded customers are listed.
        Screen.idleUntil(() -> found(search).size() == 3);

        Screen.type(search, R.id.et_collect_search, "报价");
        Screen.click(search, R.id.tv_collect_search);
        // The keyword matches only the remark text, not any name or phone, so this single hit
        // shows the search reaches into remarks.
        Screen.idleUntil(() -> found(search).equals(Arrays.asList("张三")));
        Screen.type(search, R.id.et_collect_search, "赵");
        Screen.click(search, R.id.tv_collect_search);
        // No customer holds 赵, so the list gives way to the empty-state view.
        Screen.idleUntil(() -> search.findViewById(R.id.ll_empty_data).isShown());
        assertEquals("暂无相关客户", Screen.text(search, R.id.tv_empty_data));

        Screen.click(search, R.id.icon_collect_calendar);
        Dialog calendar = Screen.dialogWith(R.id.calendar_view);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1. The header shows year and month with no
        // zero padding, so March appears as 3.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1), Screen.text(calendar, R.id.tv_calendar_date));
        // Tapping the 1st and then today picks the range from the start of this month to today.
        // That range covers the two customers made now and leaves out the 40-day-old one.
        tapDay(calendar.findViewById(R.id.calendar_view), 1);
        tapDay(calendar.findViewById(R.id.calendar_view), today.get(Calendar.DAY_OF_MONTH));
        calendar.findViewById(R.id.tv_collect_calendar).performClick();
        Screen.idleUntil(() -> !search.findViewById(R.id.ll_empty_data).isShown());
        assertEquals(Arrays.asList("王五", "李四"), found(search));
        // Confirming the range also closes the dialog.
        assertTrue(!calendar.isShowing());
    }

    private static List<String> found(CollectSearchActivity search) {
        // Reads rows through the decor view because the list lives in the activity's own layout.
        return rows(search.getWindow().getDecorView(), R.id.recycle_view_search, R.id.tv_collect_article_name);
    }

    /** Taps a day of the month shown (Monday first, a row of week-day names on top). */
    private static void tapDay(View view, int day) {
        CalendarView calendar = (CalendarView) view;
        // The dialog's view may never have been laid out, so a width of 0 gets a fixed 700×700
        // layout to give the cells real coordinates.
        if (calendar.getWidth() == 0) {
            calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
            calendar.layout(0, 0, 700, 700);
        }
        Calendar first = Calendar.getInstance();
        // getMonth() is treated as 1-based here, hence the -1 for java.util.Calendar's 0-based
        // month.
        first.set(calendar.getYear(), calendar.getMonth() - 1, 1);
        // (DAY_OF_WEEK + 5) % 7 maps Monday (2) to column 0 and Sunday (1) to 6, which gives the
        // first day's column in a Monday-first week; adding day - 1 gives the cell index. For a
        // month starting on Wednesday (4): (4+5)%7 = 2, so day 1 is index 2 and day 10 is index
        // 11, which is row 1, column 4.
        int index = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
        // Seven equal columns, tapped at the centre: index 2 on 700 px gives x = 100 × 2.5 = 250.
        float x = calendar.getWidth() / 7f * (index % 7 + 0.5f);
        // The height is split into seven bands, the first holding week-day names, so week row r is
        // centred at r + 1.5 bands. Index 11 gives y = 100 × (1 + 1.5) = 250.
        float y = calendar.getHeight() / 7f * (index / 7 + 1.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make up a tap on that cell.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
