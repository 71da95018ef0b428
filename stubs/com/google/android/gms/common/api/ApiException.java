// Stand-in for Play services' ApiException (com.google.android.gms.common.api), which can't be had here.
package com.google.android.gms.common.api;

/** A call that failed with a Status. */
public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        // A null message reads "null" in this stub, while Play services puts nothing after the
        // colon.
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
