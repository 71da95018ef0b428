// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: a list that can be copied with a given capacity.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzaab {
    /** A new list with the same elements and room for capacity of them. */
    zzaab f(int capacity);
}
