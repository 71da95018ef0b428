// Stand-in for Firebase Auth (com.google.firebase.auth), which can't be had here. No sign-in is rebuilt.
package com.google.firebase.auth;

/** A signed-in user; f0() refreshes it. None is ever signed in here. */
public abstract class FirebaseUser {
    public abstract void f0();
}
