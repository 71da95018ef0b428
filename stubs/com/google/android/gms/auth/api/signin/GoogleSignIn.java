// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), which can't be had here.
// No sign-in is rebuilt: this device never has an account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    /** The status of a sign-in the user left without an account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * The account a sign-in activity answered with. SignInActivity answers none, so the task fails
     * (ApiException, status 12501: the sign-in was cancelled).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The data intent is ignored: this stub always fails with status 12501, while Google
        // Sign-In reads the account or error the sign-in activity returned.
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        return source.getTask();
    }
}
