/*
 * Two-way completion callback: onSuccess carries no value, and onError carries the exception.
 */
package com.zennotra;

public interface ResultCallback {
    void onSuccess();
    void onError(Exception e);
}
