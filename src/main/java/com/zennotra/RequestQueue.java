/*
 * Pairs a request queue with one network stack, fixed at construction.
 */
package com.zennotra;

/**
 * A request queue over its network stack.
 */
public class RequestQueue {
    public final DefaultNetworkStack networkStack;

    public RequestQueue(DefaultNetworkStack networkStack) {
        this.networkStack = networkStack;
    }
}
