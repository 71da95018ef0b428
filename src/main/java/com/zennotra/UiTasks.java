/*
 * Holds ready-made runnables for UserManager.
 */
package com.zennotra;

import com.zennotra.Valtorta.User.UserManager;

import java.util.ArrayList;

/** Runnables that UserManager posts to the UI thread. */
public class UiTasks {
    /** Tells every UserManager.UserListener that the signed-in user or its details changed. */
    public static final Runnable userChanged = new Runnable() {
        @Override
        public void run() {
            // Looping over a copy lets a listener add or remove listeners inside onUserChanged
            // without a ConcurrentModificationException.
            for (UserManager.UserListener listener : new ArrayList<>(UserManager.getInstance().listeners)) {
                listener.onUserChanged();
            }
        }
    };
}
