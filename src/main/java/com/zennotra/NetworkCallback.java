/*
 * Result callback for network requests; only onResponse must be implemented, while the progress,
 * cancel and retry notices do nothing by default.
 */
package com.zennotra;

import org.json.JSONObject;

/**
 * Receives the answer to a request: status 200 when it succeeded, 1 without a connection, 3 when
 * the answer could not be read, else the server's HTTP status.
 */
public interface NetworkCallback {

    void onResponse(int requestCode, int status, JSONObject response);

    /** Progress of a sync being applied, 30 to 80. */
    default void onStatus(int progress) {
    }

    default void onCancel(int requestCode) {
    }

    default void onRetry(int requestCode) {
    }
}
