// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), which can't be had here.
// No sign-in is rebuilt: this device never has an account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {
    /** The status of a sign-in that needs the user: there is no account to restore. */
    public static final int SIGN_IN_REQUIRED = 4;

    public final Context context;
    public final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Restores a previous sign-in: there is none, so the task fails (ApiException, SIGN_IN_REQUIRED). */
    public Task<GoogleSignInAccount> silentSignIn() {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        // Always fails in this stub, while Google Sign-In answers with the last signed-in account
        // when one can be restored.
        source.setException(new ApiException(new Status(SIGN_IN_REQUIRED, "Sign in required")));
        return source.getTask();
    }

    /** The intent that signs in: SignInActivity, which answers cancelled, with no account. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class);
    }

    /** Signs out: nothing is signed in, so it completes at once. */
    public Task<Void> signOut() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
