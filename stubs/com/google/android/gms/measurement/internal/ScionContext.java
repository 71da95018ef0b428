// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: the measurement runtime: its screen tracker (y()) and event utilities (B()).
package com.google.android.gms.measurement.internal;

public class ScionContext {
    private final zzij screens = new zzij(this);
    private final EventUtils utils = new EventUtils();

    public zzij y() {
        return screens;
    }

    public EventUtils B() {
        return utils;
    }
}
