// Stand-in for Play services' Clock (com.google.android.gms.common.util), which can't be had here.
package com.google.android.gms.common.util;

/** A source of the current time, in ms since the epoch. */
public interface Clock {
    /**
     * Play services' Clock also gives elapsedRealtime and nanoTime; this stub gives only
     * wall-clock time.
     */
    long currentTimeMillis();
}
