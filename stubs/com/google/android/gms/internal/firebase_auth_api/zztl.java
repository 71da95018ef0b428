// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: the callback of one auth call. Responses go to a (failures of that are logged to b); the
// failure status and the result it is given are kept.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public class zztl {
    public final AuthCallbacks a;
    public final AuthLog b;
    public Status failure;
    public zzxb result;

    public zztl(AuthCallbacks a, AuthLog b) {
        this.a = a;
        this.b = b;
    }

    /** The call failed with status. */
    public void c(Status status) {
        this.failure = status;
    }

    /** The call succeeded with result. */
    public void e(zzxb result) {
        this.result = result;
    }
}
