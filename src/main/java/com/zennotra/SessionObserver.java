/*
 * A user listener bound to a single user screen.
 */
package com.zennotra;

import com.zennotra.Valtorta.User.UserManager;
import com.zennotra.Valtorta.User.User_Fragment;

/** Refreshes a user screen's account details when the user changes, while that screen is attached. */
public class SessionObserver implements UserManager.UserListener {
    public final User_Fragment fragment;

    public SessionObserver(User_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserChanged() {
        // Both checks keep updateUserInfo away from a fragment whose views don't exist yet or that
        // is detached from its activity.
        if (fragment.viewCreated && fragment.isAdded()) fragment.updateUserInfo();
    }
}
