// Stand-in for a Play services internal class (com.google.android.gms.common.api.internal), which can't
// be had here: one step of a chain of result transformations.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class zacn {
    /** Guards b, c, failure and delivered. */
    public final Object d = new Object();
    /** The next step, which receives this step's output. */
    public zacn b;
    /** The result waiting to be delivered by d(). */
    public PendingResult c;
    public Status failure;
    public final List<PendingResult> delivered = new ArrayList<>();

    /** This step failed with status. */
    public void b(Status status) {
        synchronized (d) {
            this.failure = status;
        }
    }

    /** Delivers the waiting result, if any. */
    public void d() {
        synchronized (d) {
            if (c != null) {
                delivered.add(c);
                c = null;
            }
        }
    }
}
