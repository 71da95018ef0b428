// Stand-in for Play services' Status (com.google.android.gms.common.api), which can't be had here.
package com.google.android.gms.common.api;

/** The outcome of a call: a status code (0 success) and an optional message. */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
