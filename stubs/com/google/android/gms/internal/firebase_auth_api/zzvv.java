// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: a message passed on as it is.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzvv {
}
