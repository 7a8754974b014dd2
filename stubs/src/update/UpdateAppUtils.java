// Stand-in for teprinciple UpdateAppUtils 2.x (packages update, model), which no registry serves: the members this app calls.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

import model.UiConfig;
import model.UpdateConfig;

/**
 * update() shows the update dialog on the current activity: the custom layout (if set) with its
 * views tv_update_title, tv_update_content, btn_update_cancel and btn_update_sure, looked up by
 * name. "Sure" downloads apkUrl with DownloadManager (tapping the finished download's notification
 * installs it); "cancel" closes the dialog, and is hidden when the update is forced.
 *
 * The activity comes from {@link #init(Context)}, which should be called early (for example in
 * Application.onCreate) so the current activity is tracked; without it, the resumed activity is
 * looked up through ActivityThread by reflection, and if none is found update() only logs.
 */
public class UpdateAppUtils {
    private static final String TAG = "UpdateAppUtils";
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static boolean tracking;

    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private String apkUrl = "";
    private String updateTitle = "";
    private String updateContent = "";

    private UpdateAppUtils() {
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    /** Remembers the activity (if it is one) and tracks the resumed activity from now on. */
    public static void init(Context context) {
        Activity activity = asActivity(context);
        if (activity != null) {
            currentActivity = new WeakReference<>(activity);
        }
        Context app = context.getApplicationContext();
        if (!tracking && app instanceof Application) {
            tracking = true;
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { currentActivity = new WeakReference<>(a); }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { currentActivity = new WeakReference<>(a); }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) {
                    if (currentActivity.get() == a) {
                        currentActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    public UpdateAppUtils uiConfig(UiConfig config) {
        this.uiConfig = config;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.updateConfig = config;
        return this;
    }

    public UpdateAppUtils apkUrl(String url) {
        this.apkUrl = url;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.updateTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.updateContent = content;
        return this;
    }

    public void update() {
        Activity activity = currentActivity.get();
        if (activity == null || activity.isFinishing()) {
            activity = resumedActivity();
            if (activity != null) {
                init(activity);
            }
        }
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "no activity to show the update dialog on; call UpdateAppUtils.init(context) early");
            return;
        }
        final Context context = activity;
        final boolean force = updateConfig.getForce();
        final String url = apkUrl;
        final String title = updateTitle;
        Integer layoutId = uiConfig.getCustomLayoutId();
        if (layoutId == null || layoutId == 0) {
            // With no custom layout, a plain AlertDialog with fixed button labels takes the place
            // of the library's built-in styled dialog layouts.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(updateContent)
                    .setCancelable(!force)
                    .setPositiveButton("立即更新", (d, w) -> download(context, url, title));
            if (!force) {
                builder.setNegativeButton("暂不更新", null);
            }
            builder.show();
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setText(view, "tv_update_title", title);
        setText(view, "tv_update_content", updateContent);
        View cancel = find(view, "btn_update_cancel");
        if (cancel != null) {
            if (force) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setOnClickListener(v -> dialog.dismiss());
            }
        }
        View sure = find(view, "btn_update_sure");
        if (sure != null) {
            sure.setOnClickListener(v -> {
                download(context, url, title);
                if (force) {
                    v.setEnabled(false);
                } else {
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(!force);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    private static View find(View root, String name) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static void setText(View root, String name, String text) {
        View v = find(root, name);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    /**
     * Hands the download to the system DownloadManager, so there is no in-app progress and no
     * install once the download ends, unlike the library's own downloader.
     */
    private static void download(Context context, String url, String title) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(title);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Log.w(TAG, "download failed: " + url, e);
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static Activity asActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Best effort: the resumed activity from ActivityThread's records (hidden API, may fail). */
    private static Activity resumedActivity() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Object thread = at.getMethod("currentActivityThread").invoke(null);
            Field f = at.getDeclaredField("mActivities");
            f.setAccessible(true);
            for (Object record : ((Map<?, ?>) f.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    return (Activity) activity.get(record);
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "cannot find the resumed activity", t);
        }
        return null;
    }
}
