// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), which can't be had here.
// No sign-in is rebuilt: this device never has an account.
package com.google.android.gms.auth.api.signin;

/** A signed-in account; none is ever made here. */
public final class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
