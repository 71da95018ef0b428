// Stand-in for Firebase Auth (com.google.firebase.auth), which can't be had here. No sign-in is rebuilt:
// there is no current user.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        // This stub needs no initialized default FirebaseApp, unlike Firebase Auth, which throws
        // IllegalStateException without one.
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The signed-in user, or null: here always null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
