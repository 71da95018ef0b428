/*
 * Keeps a required Clock, rejected with a NullPointerException when null, and a mutable lastTime
 * that starts at 0.
 */
package com.zennotra;

import com.google.android.gms.common.util.Clock;

public final class TimeTracker {
    public final Clock clock;
    public long lastTime;

    public TimeTracker(Clock clock) {
        if (clock == null) {
            throw new NullPointerException("null reference");
        } else {
            this.clock = clock;
        }
    }
}
