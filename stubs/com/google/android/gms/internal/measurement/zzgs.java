// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: the flag values, by flag id (0 for a flag never set).
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class zzgs {
    public static final Map<Integer, Integer> values = new HashMap<>();

    public static int a(int flagId) {
        Integer value = values.get(flagId);
        return value == null ? 0 : value;
    }
}
