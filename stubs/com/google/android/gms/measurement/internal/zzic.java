// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: a screen: its name (a), its class (b) and its id (c).
package com.google.android.gms.measurement.internal;

public final class zzic {
    public final String a;
    public final String b;
    public final long c;

    public zzic(String a, String b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
