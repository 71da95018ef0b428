/*
 * Adapts a zztl to the zzuz callback shape. Errors in any mode go through StatusMapper.toStatus to
 * callback.c. Successes are cast by mode: mode 0 sends a zzwq to a.z0, and other modes send a
 * zzxh's n string to a.b0. A RemoteException from either call is reported through b.b instead of
 * propagating.
 */
package com.zennotra;

import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth_api.zztl;
import com.google.android.gms.internal.firebase_auth_api.zzuz;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxh;

public final class ResponseCallback implements zzuz {

    public final int mode;
    public final zztl callback;

    public ResponseCallback(zztl callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void b(String errorCode) {
        switch (mode) {
            case 0:
                this.callback.c(StatusMapper.toStatus(errorCode));
                break;
            default:
                this.callback.c(StatusMapper.toStatus(errorCode));
                break;
        }
    }

    @Override
    public final void c(Object value) {

        // A value of the wrong class for the mode throws ClassCastException before anything is
        // sent.
        switch (mode) {
            case 0:
                zzwq tokenResponse = (zzwq) value;
                // getClass() throws NullPointerException when callback is null, stopping before
                // the remote call.
                callback.getClass();
                try {
                    callback.a.z0(tokenResponse);
                } catch (RemoteException e) {
                    callback.b.b("RemoteException when sending token result.");
                }
                break;
            default:
                zzxh accountInfoResponse = (zzxh) value;
                String accountInfo = accountInfoResponse.n;
                callback.getClass();
                try {
                    callback.a.b0(accountInfo);
                } catch (RemoteException e) {
                    callback.b.b("RemoteException when sending set account info response.");
                }
                break;
        }
    }

}
