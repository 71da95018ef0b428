// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: keeps the messages logged to it.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

public class AuthLog {
    public final List<String> messages = new ArrayList<>();

    public void b(String message) {
        messages.add(message);
    }
}
