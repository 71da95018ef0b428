// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: an event filter: its id (u) and whether a match resets its list (H).
package com.google.android.gms.internal.measurement;

public final class zzej {
    private final int id;
    private final boolean reset;

    public zzej(int id, boolean reset) {
        this.id = id;
        this.reset = reset;
    }

    public int u() {
        return id;
    }

    public boolean H() {
        return reset;
    }
}
