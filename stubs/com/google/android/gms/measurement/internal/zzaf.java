// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: the configuration, per app: a flag set for an app, else its default.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class zzaf {
    private final Map<String, Object> values = new HashMap<>();

    public <T> void set(String appId, zzdv<T> flag, T value) {
        values.put(appId + "/" + flag.name, value);
    }

    public boolean u(String appId, zzdv<Boolean> flag) {
        Object value = values.get(appId + "/" + flag.name);
        return value == null ? flag.defaultValue : (Boolean) value;
    }
}
