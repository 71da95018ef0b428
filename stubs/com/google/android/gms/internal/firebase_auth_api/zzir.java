// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: an id (u) and its entries (z), in order.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzir {
    private final int id;
    private final List<zziq> entries;

    public zzir(int id, List<zziq> entries) {
        this.id = id;
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public int u() {
        return id;
    }

    public List<zziq> z() {
        return entries;
    }
}
