// Stand-in for Play services' ConnectionResult (com.google.android.gms.common), which can't be had here.
package com.google.android.gms.common;

import android.app.PendingIntent;

/** Why a connection failed: an error code and, when the user can fix it, the intent that does. */
public final class ConnectionResult {
    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public boolean hasResolution() {
        return errorCode != 0 && resolution != null;
    }
}
