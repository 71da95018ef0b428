/*
 * One shared registry of receivers per application context, rebuilt whenever App.context changes.
 */
package com.zennotra;

import android.content.Context;

import com.zennotra.Valtorta.App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receivers registered on the application context. The list may be changed while it is being
 * walked (Calendar_List removes entries inside its loop).
 */
public class ReceiverRegistry {
    public static ReceiverRegistry instance;

    public final Context context;
    /**
     * Copy-on-write, so an iteration sees a snapshot and removing during it never throws
     * ConcurrentModificationException; each change copies the list.
     */
    public final List<ReceiverEntry> receivers = new CopyOnWriteArrayList<>();

    public ReceiverRegistry(Context context) {
        this.context = context;
    }

    /**
     * A new application context (the app was started again) gets a new registry; the receivers
     * of the old one went with it.
     */
    public static ReceiverRegistry getInstance() {
        // Compared by identity: only the very same context object keeps the registry.
        if (instance == null || instance.context != App.context) {
            instance = new ReceiverRegistry(App.context);
        }
        return instance;
    }
}
