/*
 * Keeps one shared list of weakly held activities. addActivity first prunes collected, finishing
 * or already-listed entries and then appends, so an activity appears at most once and the newest
 * is last.
 */
package com.example.dxmarketaide.custom;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of the app's open activities (not android.app.ActivityManager). Entries are weak, so
 * finished activities drop out on their own.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getScreenManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // A collected entry returns null from get(); such entries are pruned in this same pass
            // over the list.
            if (a == null || a.isFinishing() || a == activity) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
