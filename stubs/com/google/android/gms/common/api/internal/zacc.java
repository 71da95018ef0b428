// Stand-in for a Play services internal class (com.google.android.gms.common.api.internal), which can't
// be had here: a pending result that is already a failure.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class zacc extends PendingResult {
    public final Status a;

    public zacc(Status status) {
        this.a = status;
    }
}
