/*
 * Immutable pair holding a ConnectionResult and the id of the client whose connection failed.
 */
package com.zennotra;

import com.google.android.gms.common.ConnectionResult;

/**
 * A client's failed connection: the client's id and why it failed.
 */
public class ConnectionFailure {
    public final ConnectionResult connectionResult;
    public final int clientId;

    public ConnectionFailure(ConnectionResult connectionResult, int clientId) {
        this.connectionResult = connectionResult;
        this.clientId = clientId;
    }
}
