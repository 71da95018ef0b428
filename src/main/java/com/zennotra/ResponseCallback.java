package com.zennotra;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zztl;
import com.google.android.gms.internal.firebase_auth_api.zzuz;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxh;

/**
 * Forwards results to a zztl. Mode 0 expects a zzwq token response; any other mode expects a zzxh
 * account-info response.
 */
public final class ResponseCallback implements zzuz {

    public final int mode;
    public final zztl callback;

    public ResponseCallback(zztl callback, int mode) {
        this.mode = mode;
        // Both branches store the same callback; mode only changes dispatch in c().
        if (mode != 1) {
            this.callback = callback;
            return;
        }
        this.callback = callback;
    }

    @Override
    public final void b(String errorCode) {
        // Errors map to a Status the same way in every mode.
        switch (mode) {
            case 0:
                Status status = StatusMapper.toStatus(errorCode);
                this.callback.c(status);
                break;
            default:
                Status status1 = StatusMapper.toStatus(errorCode);
                this.callback.c(status1);
                break;
        }
    }

    @Override
    public final void c(Object value) {

        switch (mode) {
            case 0:
                zzwq tokenResponse = (zzwq) value;
                zztl callback = this.callback;
                // getClass() throws NullPointerException here when callback is null, before the
                // try block.
                callback.getClass();
                try {
                    callback.a.z0(tokenResponse);
                } catch (RemoteException e) {
                    callback.b.b("RemoteException when sending token result.");
                }
                break;
            default:
                // The cast throws ClassCastException if the value does not match the mode.
                zzxh accountInfoResponse = (zzxh) value;
                zztl callback1 = this.callback;
                String str = accountInfoResponse.n;
                callback1.getClass();
                try {
                    callback1.a.b0(str);
                } catch (RemoteException e) {
                    callback1.b.b("RemoteException when sending set account info response.");
                }
                break;
        }
    }

}
