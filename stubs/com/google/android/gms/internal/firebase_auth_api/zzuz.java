// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: the answer of one auth call, a response (c) or an error text (b).
package com.google.android.gms.internal.firebase_auth_api;

public interface zzuz {
    void b(String errorText);

    void c(Object response);
}
