/*
 * Helpers shared by the payment-screen tests. open builds activities through Robolectric and
 * records each controller so that closeAll can destroy them after a test. tiles and tap drive the
 * recharge grids, lastOrder reads the server's order list, and weChatReportsPaid delivers WeChat's
 * payment callback. A test opens screens, starts a payment, marks the order paid on the server,
 * and only then calls weChatReportsPaid.
 */
package com.example.dxmarketaide.set;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;
import server.ChargeEndpoints;

/** Test helpers of the payment screens: screens opened (closed after each test), tiles, WeChat's callback. */
public final class Payments {

    /**
     * Every controller built by open, in build order; closeAll empties it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen as Android does, with the intent another screen started. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // resumed and laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Opens a screen directly, with an empty intent.
     */
    public <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** Destroys the screens opened, so that none is left listening for payment events. */
    public void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Screens already destroyed are skipped; the rest go through pause, stop and destroy
            // in lifecycle order.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Waits until the grid shows its tiles and returns them. */
    public static RecyclerView tiles(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Keeps idling until an adapter is set and exactly count rows are laid out. A grid with
        // more or fewer rows never satisfies the wait.
        Screen.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    /** Taps the view with this id inside the n-th row of a list. */
    public static void tap(RecyclerView list, int row, int id) {
        // getChildAt indexes laid-out children, so row counts visible rows; a row index past them
        // gives null here and fails on findViewById.
        View view = list.getChildAt(row).findViewById(id);
        view.performClick();
    }

    /** The account's newest order at the stand-in. */
    public static String lastOrder(AppServer.Account account) {
        List<String> orders = ChargeEndpoints.orders(account);
        // The last entry is taken as the newest. An empty list makes this get(-1) and throws.
        return orders.get(orders.size() - 1);
    }

    /** WeChat reports a payment done: its callback activity gets a PayResp with errCode 0. */
    public void weChatReportsPaid() {
        // Only create runs, which is enough to call onResp directly. This activity is not recorded
        // in opened.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        // ERR_OK is the success code. As the unpaid-order test shows, the app still checks the
        // order with the server before crediting anything.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        callback.onResp(resp);
    }
}
