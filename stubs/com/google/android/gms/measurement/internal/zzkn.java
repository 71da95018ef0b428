// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: the measurement service: its runtime (l) and configuration (g).
package com.google.android.gms.measurement.internal;

public class zzkn {
    public final ScionContext l;
    public final zzaf g;

    public zzkn(ScionContext l, zzaf g) {
        this.l = l;
        this.g = g;
    }
}
