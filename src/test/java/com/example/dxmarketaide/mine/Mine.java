package com.example.dxmarketaide.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dxmarketaide.Screen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Test helpers for the "我的" screens: opening the next screen, typing, tapping, the dialogs and toasts. */
public final class Mine {

    private Mine() {
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits for the screen `from` starts next, checks it is `screen` and opens it with the same intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = startedBy(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen `from` starts (requests for runtime permissions are passed over). */
    public static Intent startedBy(Activity from) {
        Intent[] next = new Intent[1];
        Screen.idleUntil(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null && next[0].getAction() != null
                    && next[0].getAction().endsWith("REQUEST_PERMISSIONS")) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The dialog opened last (and still open). */
    public static Dialog dialog() {
        List<Dialog> open = Screen.openDialogs();
        return open.get(open.size() - 1);
    }

    /** Waits until the toast shows this text (toasts come after a network reply). */
    public static void toastShows(String text) {
        Screen.idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** Runs the main looper until a condition on the server stand-in (or the screen) holds. */
    public static void until(java.util.function.BooleanSupplier condition) {
        Screen.idleUntil(condition);
    }
}
