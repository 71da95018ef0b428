/*
 * Reads the memory and screen-size facts once, in the class's static initializer, and keeps them
 * as constants.
 */
package com.zennotra;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.zennotra.Valtorta.App;

/**
 * What the device offers, read once from the application context: a low-RAM device gets the
 * scrolling text only (the page view is not filled), and the feedback text names the screen
 * class and the total memory in bytes.
 */
public class DeviceMemory {
    public static final boolean isLowRam;
    public static final boolean isLargeScreen;
    public static final long totalMemory;

    static {
        // The static block runs on the first access to any field, so App.context must be set by
        // then.
        Context context = App.context;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        totalMemory = info.totalMem;
        isLowRam = manager.isLowRamDevice();
        // The mask keeps only the size bits. LARGE and XLARGE both count as large.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        isLargeScreen = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
