// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: the switch for the filters' list-timestamp features.
package com.google.android.gms.internal.measurement;

public final class zzoe {
    public static boolean enabled = true;

    public static boolean b() {
        return enabled;
    }
}
