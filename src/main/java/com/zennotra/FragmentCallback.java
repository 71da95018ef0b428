/*
 * Optional message hook for screens; the default ignores every message id.
 */
package com.zennotra;

/**
 * A screen that takes messages by number.
 */
public interface FragmentCallback {

    default void onMessage(int messageId) {
    }
}
