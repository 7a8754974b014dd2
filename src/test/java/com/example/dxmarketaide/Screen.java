package com.example.dxmarketaide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.SPUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.LoginEndpoints;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a screen shows a person, and waiting for network replies that come back on the main looper. */
public final class Screen {

    private Screen() {
    }

    /** The texts of the visible views of an activity and of its open dialogs, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        collect(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : openDialogs()) {
            out.append("[dialog]\n");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    public static List<Dialog> openDialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                open.add(dialog);
            }
        }
        return open;
    }

    /** Waits for an open dialog that holds the view, and returns that dialog. */
    public static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        idleUntil(() -> {
            for (Dialog dialog : openDialogs()) {
                if (dialog.findViewById(viewId) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('(').append(hint).append(")\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks a view the way a person can: only when it is shown and enabled. */
    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("shown: " + view, view.isShown());
        assertTrue("enabled: " + view, view.isEnabled());
        view.performClick();
    }

    /** Waits for the screen to start another activity (the most recent one it started). */
    public static Intent next(Activity screen) {
        Intent[] next = new Intent[1];
        Screen.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the screen to start the activity, and returns its intent. */
    public static Intent assertOpens(Class<?> expected, Activity screen) {
        Intent[] found = new Intent[1];
        Screen.idleUntil(() -> {
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Stores the account's sign-in on the phone as the login screens do (statement agreed). */
    public static void signIn(AppServer.Account account) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        LoginBean.DataBean data = JSON.parseObject(LoginEndpoints.loginData(account).toJSONString(), LoginBean.DataBean.class);
        SPUtil.saveData(context, "Statement", "YES");
        SPUtil.saveData(context, "loginBean", GsonUtils.toGsonString(data));
        SPUtil.saveData(context, "token", account.token);
        SPUtil.saveData(context, "userId", account.id + "");
    }

    /** Runs the main looper until no request of the app is in flight and its replies have been handled. */
    public static void settle() {
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getOkHttpClient().dispatcher();
        idleUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network callbacks are posted to it), for at most 30 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
