/*
 * Adapts a zzuz result callback onto a zztl target, with the mode fixed at construction. In mode 0
 * a successful response is taken as zzvv and handed to f0 on the target's a field, and a
 * RemoteException is reported through the target's b field instead of being thrown. Any other mode
 * takes the response as zzxb and passes it to e. Failure messages in every mode go through
 * StatusMapper.toStatus to the target's c.
 */
package com.zennotra;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zztl;
import com.google.android.gms.internal.firebase_auth_api.zzuz;
import com.google.android.gms.internal.firebase_auth_api.zzvv;
import com.google.android.gms.internal.firebase_auth_api.zzxb;

public final class AuthResultCallback implements zzuz {
    public final zztl callback;
    public final int mode;

    @Override
    public final void c(Object response) {
        switch (this.mode) {
            case 0:
                zzvv createAuthUriResponse = (zzvv) response;

                zztl target = this.callback;

                try {
                    target.a.f0(createAuthUriResponse);
                } catch (RemoteException e) {
                    target.b.b("RemoteException when sending create auth uri response.");
                }
                return;
            default:
                zzxb result = (zzxb) response;

                this.callback.e(result);
                return;
        }
    }

    @Override
    public final void b(String message) {
        switch (this.mode) {
            case 0:
                Status status = StatusMapper.toStatus(message);

                this.callback.c(status);
                return;
            default:
                Status failure = StatusMapper.toStatus(message);

                this.callback.c(failure);
        }
    }

    /**
     * mode only changes how responses are dispatched.
     */
    public AuthResultCallback(zztl callback, int mode) {
        this.mode = mode;
        this.callback = callback;

    }
}
