/*
 * Test helpers that read a Robolectric screen as text and act on it as a person would. Network
 * replies and many UI steps are posted to the main looper, so nearly every wait runs that looper
 * repeatedly through idleUntil until a condition holds. Started activities are read from the
 * shadow's queue and then built with their intents, which is how tests move from one screen to the
 * next. signIn writes the same preferences the login screens write, so a test can open a screen
 * that needs an account directly.
 */
package com.example.dxmarketaide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.LoginEndpoints;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a screen shows a person, what a person does on it (typing, clicking, the next screen), and waiting for
 * network replies that come back on the main looper.
 */
public final class Screen {

    private Screen() {
    }

    /** The texts of the visible views of an activity and of its open dialogs, one per line. */
    public static String describe(Activity activity) {
        // The activity's simple class name heads the text, e.g. "[HomeActivity]", and each open
        // dialog gets its own "[dialog]" header after it.
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        collect(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : openDialogs()) {
            out.append("[dialog]\n");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /**
     * The shadow keeps every dialog that has been shown, so only those still showing are kept;
     * dismissed ones drop out.
     */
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
        // A one-element array lets the lambda hand the found dialog back out.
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

    /** The latest open dialog. */
    public static Dialog dialog() {
        List<Dialog> open = openDialogs();
        // The list is in show order, so the last entry is the newest; with no dialog open this
        // throws.
        return open.get(open.size() - 1);
    }

    /** Clicks the view with that id in the latest open dialog. */
    public static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        // Runs the work the click posted, such as dismissing the dialog or starting a request,
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, StringBuilder out) {
        // A GONE or INVISIBLE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint: an empty field whose hint is "密码" appears as "(密码)", so a test
            // can tell a placeholder from typed text.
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

    /** Types into a text field, or into the field of a CustomEditView row. */
    public static void type(Activity screen, int id, String text) {
        // A CustomEditView is a row wrapping a field, so its inner edit text is the one that
        // receives the text.
        View field = screen.findViewById(id);
        ((TextView) (field instanceof CustomEditView ? ((CustomEditView) field).getHintRightEditText() : field)).setText(text);
    }

    /** The text of the view with that id. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The visible texts under a view, joined by spaces. */
    public static String texts(View view) {
        boolean shown = view.getVisibility() == View.VISIBLE;
        // A hidden view adds nothing, and neither do its children.
        StringBuilder out = new StringBuilder(shown && view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; shown && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(' ').append(texts(((ViewGroup) view).getChildAt(i)));
        }
        // Empty children leave runs of spaces, so they are collapsed: a group holding "A", an
        // empty view and "B" builds " A  B" and returns "A B".
        return out.toString().trim().replaceAll(" +", " ");
    }

    /** The rows a list shows, laid out. */
    public static List<View> rows(RecyclerView list) {
        // A RecyclerView makes no child rows until it is measured and laid out: 1080 wide exactly
        // and up to 4000 high gives room for the rows the list can show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The shown row of a list whose view with textId starts with text. */
    public static View row(RecyclerView list, int textId, String text) {
        for (View row : rows(list)) {
            TextView label = row.findViewById(textId);
            // Matches on a prefix, so "张三" also finds a row labelled "张三丰"; the first match in
            // layout order is returned.
            if (label != null && label.getText().toString().startsWith(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The first picker column under a view, or null. */
    public static NumberPicker firstPicker(View view) {
        // Depth-first in child order, so the first column of a multi-column picker is found first.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast has shown this text (toasts come after a network reply). */
    public static void waitForToast(String text) {
        // The check is whether that text was ever shown, not only whether it is the latest toast.
        idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** Clicks a view the way a person can: only when it is shown and enabled. */
    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // isShown also fails when a parent is hidden, so a view inside a closed panel cannot be
        // clicked.
        assertTrue("shown: " + view, view.isShown());
        assertTrue("enabled: " + view, view.isEnabled());
        view.performClick();
    }

    /** Waits for the next screen the screen starts (requests for runtime permissions are passed over). */
    public static Intent waitForNextActivity(Activity screen) {
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            next[0] = shadowOf(screen).getNextStartedActivity();
            // A runtime permission request is recorded as a started intent with no component and
            // an action ending in REQUEST_PERMISSIONS; such intents are drained so the real next
            // screen is returned.
            while (next[0] != null && next[0].getComponent() == null && next[0].getAction() != null
                    && next[0].getAction().endsWith("REQUEST_PERMISSIONS")) {
                next[0] = shadowOf(screen).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Waits for the screen to start the activity, and returns its intent. */
    public static Intent assertOpens(Class<?> expected, Activity screen) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Every started intent is consumed on each pass, and the last one matching the class
            // is kept; intents for other classes are dropped from the queue.
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen another one started, opened as the system would. */
    public static <T extends Activity> T follow(Class<T> type, Activity from) {
        // Built with the intent the screen started, so the extras it carried reach the new
        // activity.
        return Robolectric.buildActivity(type, assertOpens(type, from)).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        // setup drives the activity through create, start and resume to a visible state, with no
        // intent data.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Another app opens a file "with" this app: Android pauses the screen, hands it the intent and resumes it. */
    public static void openWith(ActivityController<? extends Activity> screen, Uri file, String mimeType) {
        // The order pause, new intent, resume is how Android delivers a new intent to a running
        // activity, so onNewIntent sees a paused screen.
        screen.pause();
        screen.newIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(file, mimeType));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the screen the caller started for a result until it finishes, and hands its result back,
     * as Android does.
     */
    public static <T extends Activity> void returnResult(Activity caller, ShadowActivity.IntentForResult started, T child) {
        // The child sets its result before finishing, so the result is read only once it is
        // finishing.
        idleUntil(child::isFinishing);
        ShadowActivity shadow = shadowOf(child);
        // The caller gets its original request intent back together with the child's result code
        // and data, and then runs what that posts.
        shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the account's sign-in on the phone as the login screens do (statement agreed). */
    public static void signIn(AppServer.Account account) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The account's login data goes through JSON into LoginBean.DataBean so it is stored in
        // the same form the app parses at sign-in.
        LoginBean.DataBean data = JSON.parseObject(LoginEndpoints.loginData(account).toJSONString(), LoginBean.DataBean.class);
        SPUtil.saveData(context, "Statement", "YES");
        SPUtil.saveData(context, "loginBean", GsonUtils.toGsonString(data));
        SPUtil.saveData(context, "token", account.token);
        SPUtil.saveData(context, "userId", account.id + "");
    }

    /** Runs the main looper until no request of the app is in flight and its replies have been handled. */
    public static void settle() {
        // OkGo's shared OkHttp client is the one the app's requests go through; while any call is
        // running or queued, a reply may still be on its way.
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getOkHttpClient().dispatcher();
        idleUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        // One last looper run handles the callback the final reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (delayed posts) and runs what is due. */
    public static void later(long millis) {
        // The clock moves forward, so a post delayed by less than the given time also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network callbacks are posted to it), for at most 30 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // A deadline 30 s from now; a condition that never holds fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // The looper runs before every check so callbacks already posted are handled before
            // the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                // The network runs on background threads, so the 20 ms pause gives their replies
                // time to arrive before the next looper run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
