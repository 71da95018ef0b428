// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: an account-info response; n is its account info.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzxh {
    public final String n;

    public zzxh(String n) {
        this.n = n;
    }
}
