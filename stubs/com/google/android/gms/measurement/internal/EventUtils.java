// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: builds the parameters of a logged event.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;

public class EventUtils {
    /** A copy of params without the keys in skip (null params give null). */
    public Bundle q0(String origin, String name, Bundle params, List<String> skip, boolean internal) {
        if (params == null) return null;
        Bundle copy = new Bundle(params);
        if (skip != null) {
            for (String key : skip) {
                copy.remove(key);
            }
        }
        return copy;
    }
}
