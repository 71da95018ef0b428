// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: the remote end that auth responses are sent to. Each send may fail with RemoteException.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.RemoteException;

public interface AuthCallbacks {
    void f0(zzvv createAuthUriResponse) throws RemoteException;

    void z0(zzwq tokenResponse) throws RemoteException;

    void b0(String accountInfo) throws RemoteException;
}
