// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: an id and the descriptions of its entries, written through its builder (t()).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

public final class zziw extends ProtoMessage {
    public int id;
    public List<zziv> entries = new ArrayList<>();

    public static zzzs t() {
        return new zzzs(new zziw());
    }

    public static void w(zziw message, int id) {
        message.id = id;
    }

    /** Appends one entry. */
    public static void x(zziw message, zziv entry) {
        message.entries.add(entry);
    }

    @Override
    public ProtoMessage copy() {
        zziw copy = (zziw) super.copy();
        copy.entries = new ArrayList<>(entries);
        return copy;
    }
}
