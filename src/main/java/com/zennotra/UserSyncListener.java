/*
 * Receives the result of a Google sign-in task and stores the account in UserManager.
 */
package com.zennotra;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zennotra.Valtorta.User.UserManager;

/**
 * Completes a sign-in: keeps the account the sign-in returned, or none when it failed, and tells
 * the user screens on success.
 */
public class UserSyncListener implements OnCompleteListener<GoogleSignInAccount> {
    public final UserManager manager;

    public UserSyncListener(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        // getResult is read only for a successful task, since it throws for a failed one; a
        // failure clears the account.
        manager.account = task.isSuccessful() ? task.getResult() : null;
        // A failed sign-in sends no notification, so user screens keep showing what they had
        // before.
        if (manager.account != null) UserManager.notifyUserChanged();
    }
}
