// Stand-in for the maker's weifrom frame library (not served by any registry): the scheduled tasks that
// @MXRunOnSchedule starts, by name, on the main looper.
package com.weifrom.frame.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MXThreadManager {

    private static final Map<String, Runnable> SCHEDULED = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MXThreadManager() {
    }

    /** Runs task every period ms under name until cancelled; false when a task of that name runs already. */
    public static synchronized boolean schedule(final String name, final long period, final Runnable task) {
        if (SCHEDULED.containsKey(name)) {
            return false;
        }
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                if (SCHEDULED.get(name) != this) {
                    return;
                }
                task.run();
                if (SCHEDULED.get(name) == this) {
                    HANDLER.postDelayed(this, period);
                }
            }
        };
        SCHEDULED.put(name, repeat);
        HANDLER.postDelayed(repeat, period);
        return true;
    }

    public static synchronized void cancelScheduledTask(String name) {
        Runnable task = SCHEDULED.remove(name);
        if (task != null) {
            HANDLER.removeCallbacks(task);
        }
    }

    public static synchronized void cancelAllTasks() {
        for (String name : new ArrayList<>(SCHEDULED.keySet())) {
            cancelScheduledTask(name);
        }
    }
}
