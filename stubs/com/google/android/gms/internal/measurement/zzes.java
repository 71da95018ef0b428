// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: a property filter: its id (s).
package com.google.android.gms.internal.measurement;

public final class zzes {
    private final int id;

    public zzes(int id) {
        this.id = id;
    }

    public int s() {
        return id;
    }
}
