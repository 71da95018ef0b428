// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: the base of the runtime's parts, each bound to the runtime.
package com.google.android.gms.measurement.internal;

public class d {
    public final ScionContext scion;

    public d(ScionContext scion) {
        this.scion = scion;
    }
}
