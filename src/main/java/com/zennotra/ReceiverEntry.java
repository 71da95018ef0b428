/*
 * Immutable record tying a name to a receiver and the filter it was registered with.
 */
package com.zennotra;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * A broadcast receiver registered under a name, so that the one who registers it again can find
 * and unregister the earlier one.
 */
public class ReceiverEntry {
    public final String name;
    public final BroadcastReceiver receiver;
    public final IntentFilter filter;

    public ReceiverEntry(String name, BroadcastReceiver receiver, IntentFilter filter) {
        this.name = name;
        this.receiver = receiver;
        this.filter = filter;
    }
}
