/*
 * A process-wide singleton records activities as they are added. In one call it finishes every one
 * not already finishing, then empties the list.
 */
package com.app.model;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/** Open screens, so that all can be closed at once (logout, new registration). */
public class ActivityManager {
    private static ActivityManager instance = null;
    /**
     * An entry stays until finishAllActivity clears the list, because nothing here removes a
     * single activity.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (int i = 0; i < activities.size(); i++) {
            // Activities already finishing are skipped, so finish is not called on them again.
            if (!activities.get(i).isFinishing()) {
                activities.get(i).finish();
            }
        }
        // After clearing, the manager is empty and starts recording afresh.
        activities.clear();
    }
}
