/*
 * Static helpers around android.os.Trace.
 */
package com.zennotra;

import android.os.Build;
import android.os.Trace;

/**
 * The system trace that ComponentRegistry marks its sections in.
 */
public final class TraceSession {
    private TraceSession() {
    }

    /** Whether the system trace is recording (known from API 29 on; off before). */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
    }

    /**
     * Closes the section most recently begun on the calling thread; each call must pair with an
     * earlier beginSection on that thread.
     */
    public static void endSection() {
        Trace.endSection();
    }
}
