/*
 * Shared helpers for the 收藏 tests. customer builds a customer record and adds it to an account's
 * list on the server. collectTab and tab open the home screen on that tab and find its views. rows
 * and tapRow read and tap RecyclerView rows, while tapInPopup and tap drive popup entries and
 * views the way a finger would. Reading and tapping both run frame or an idle main looper first,
 * so queued layout and posted work have finished before views are inspected.
 */
package com.example.dxmarketaide.collect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** Test helpers for the 收藏 screens: customers kept on the server stand-in, lists and popups as shown. */
final class Collected {

    /**
     * One day in milliseconds, for building created and updated times relative to now.
     */
    static final long DAY = TimeUnit.DAYS.toMillis(1);

    private Collected() {
    }

    static String time(long millis) {
        // Formats in the JVM's default time zone, with a new formatter per call since
        // SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A customer as the server keeps it (see CollectEndpoints), collected and changed at the given times. */
    static JSONObject customer(AppServer s, AppServer.Account a, String name, String phone, String grade,
                               long created, long updated, String alarm) {
        // true asks fastjson for an ordered map, so the keys keep the insertion order below.
        JSONObject c = new JSONObject(true);
        // Ids come from the server's own counter, stored as strings.
        c.put("id", String.valueOf(s.nextId()));
        c.put("name", name);
        c.put("phone", phone);
        c.put("grade", grade);
        c.put("createTime", time(created));
        c.put("updateTime", time(updated));
        c.put("alarmClock", alarm);
        c.put("status", "");
        c.put("lastRemark", "");
        // Seeded as already read; the transfer test relies on this to see a handover set it to
        // "0".
        c.put("readCollect", "1");
        c.put("remarks", new JSONArray());
        // Returns the record so a test can add to it afterwards, as the search test does with a
        // remark.
        a.customers.add(c);
        return c;
    }

    /** The home screen on its 收藏 tab, the list loaded. */
    static ActivityController<HomeActivity> collectTab() {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.rb_home_collect).performClick();
        // Runs what the tab switch posted to the main looper, so the list has loaded on return.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The 收藏 tab's own views (the other tabs reuse some ids). */
    static View tab(HomeActivity home) {
        // Searches the fragments rather than the activity because other tabs reuse some ids, so an
        // activity-wide findViewById could return their views.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectFragment) {
                return f.getView();
            }
        }
        // No CollectFragment among the fragments means the tab never opened.
        throw new AssertionError("no 收藏 tab");
    }

    /** The texts of one view id in each row a list shows, top to bottom. */
    static List<String> rows(View screen, int listId, int textId) {
        return rows((RecyclerView) screen.findViewById(listId), textId);
    }

    /** Every row of the list, each bound as the list binds it when scrolled to. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView list, int textId) {
        // Runs a frame first so data the adapter has just received is counted.
        frame();
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A missing adapter or a list that is not VISIBLE yields an empty list, which is how a
        // hidden list reads as having no rows.
        for (int i = 0; adapter != null && list.getVisibility() == View.VISIBLE && i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder bound at its position. Rows off screen are read too,
            // and the holders on screen are left untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(Screen.text(holder.itemView, textId));
        }
        return texts;
    }

    /** Taps row i of a list. */
    static void tapRow(RecyclerView list, int i) {
        // Scrolls first so the row gets a holder. The frame below must lay it out, or
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(i);
        frame();
        tap(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Taps the entry with this text in the popup shown last. */
    static void tapInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is given a size before searching: measured 1080 wide and at most
        // 4000 tall, then laid out at that size.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        View target = withText(content, text);
        // Fails with the missing text rather than silently tapping nothing.
        if (target == null) {
            throw new AssertionError("no " + text + " in the popup");
        }
        tap(target);
    }

    /** Taps a view as a finger would: the innermost clickable view, itself or around it. */
    static void tap(View view) {
        // Climbs until it reaches a clickable view or the root, whose parent is not a View. That
        // last view gets performClick even if it is not clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose whole
     * text equals text, or null.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the screen draw a frame (layout runs on the choreographer's clock). */
    static void frame() {
        Screen.settle();
        Screen.later(50);
    }
}
