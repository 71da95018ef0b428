// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), which can't be had here.
// No sign-in is rebuilt: this device never has an account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

/** Where the sign-in intent leads: it ends at once, cancelled, with no account. */
public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
