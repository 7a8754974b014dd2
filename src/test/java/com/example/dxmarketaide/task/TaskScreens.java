package com.example.dxmarketaide.task;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the task screens' tests share: a fresh phone, rows, dialogs, files opened with the app. */
public final class TaskScreens {

    private TaskScreens() {
    }

    /**
     * A fresh local database and EventBus for each test: both are process-wide singletons, which
     * would otherwise carry the previous test's tasks and subscribers over.
     */
    public static void freshPhone() throws Exception {
        Field db = DatabaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        DatabaseHelper old = (DatabaseHelper) db.get(null);
        if (old != null) {
            old.close();
        }
        db.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Grants the storage (and Android 11 all-files) and camera permissions the import screens ask for. */
    public static void grantStorageAndCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the shared storage (Android 11's all-files check looks at it)
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /** Lets the main looper's clock run on (delayed posts) and runs what is due. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Like Screen.idleUntil, for slower work (reading a photo), for at most 60 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            Screen.idleUntil(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest open dialog. */
    public static Dialog dialog() {
        List<Dialog> open = Screen.openDialogs();
        return open.get(open.size() - 1);
    }

    /** Clicks the view with that id in the latest open dialog. */
    public static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of a list whose view with textId starts with text. */
    public static View row(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && label.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Another app opens a file "with" this app: Android pauses the screen, hands it the intent and resumes it. */
    public static void openWith(ActivityController<? extends Activity> screen, Uri file, String mimeType) {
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
        Screen.idleUntil(child::isFinishing);
        ShadowActivity shadow = shadowOf(child);
        shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
