// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: the flags the filters read.
package com.google.android.gms.measurement.internal;

public final class zzdw {
    /** Keep each list timestamp once, and let a resetting event filter clear its list. */
    public static final zzdv<Boolean> Y = new zzdv<>("measurement.filters.dedupe_list_timestamps", false);
}
