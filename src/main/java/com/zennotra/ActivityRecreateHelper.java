/*
 * Restarts an activity by hand on platforms older than API 28 and otherwise leaves the restart to
 * the caller.
 */
package com.zennotra;

import android.app.Activity;
import android.os.Build;

/**
 * Recreates an activity where Activity.recreate() can't be trusted (before API 28).
 */
public final class ActivityRecreateHelper {
    /**
     * Private, so only the static recreate is used.
     */
    private ActivityRecreateHelper() {
    }

    /**
     * Before API 28, starts the activity again with its intent and finishes this one, and answers
     * true; from API 28 on it does nothing and answers false, leaving it to recreate().
     */
    public static boolean recreate(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return false;
        // The new instance is started with the same intent, so it receives the same extras.
        activity.startActivity(activity.getIntent());
        activity.finish();
        return true;
    }
}
