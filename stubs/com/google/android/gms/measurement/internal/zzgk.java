// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: a service call handler, working on service a.
package com.google.android.gms.measurement.internal;

public class zzgk {
    public final zzkn a;

    public zzgk(zzkn a) {
        this.a = a;
    }
}
