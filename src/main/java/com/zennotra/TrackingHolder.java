package com.zennotra;

/**
 * A request queue over its network stack.
 */
public class TrackingHolder {
    public final DefaultNetworkStack networkStack;

    public TrackingHolder(DefaultNetworkStack networkStack) {
        this.networkStack = networkStack;
    }
}
