// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: where user properties are set (A): it keeps each property's value, origin and time.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class zzhv {
    public final Map<String, Object> values = new HashMap<>();
    public final Map<String, String> origins = new HashMap<>();
    public final Map<String, Long> times = new HashMap<>();

    public void A(String origin, String name, Object value, long time) {
        values.put(name, value);
        origins.put(name, origin);
        times.put(name, time);
    }
}
