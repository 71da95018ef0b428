/*
 * Writes each screen passed to track to the Android log at info level, under its enum name.
 */
package com.zennotra;

import android.util.Log;

import com.zennotra.Valtorta.TopBar;

/**
 * Records each screen the top bar is set to.
 */
public class ScreenTracker {

    public static void track(TopBar.Screen screen) {
        Log.i("ScreenTracker", "screen " + screen.name());
    }
}
