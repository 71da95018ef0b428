// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: a configuration flag: its name and its default value.
package com.google.android.gms.measurement.internal;

public final class zzdv<T> {
    public final String name;
    public final T defaultValue;

    public zzdv(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
