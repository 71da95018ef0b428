/*
 * Pairs a filter result with its source filter, kept as an untyped payload tagged by kind.
 */
package com.zennotra;

import com.google.android.gms.internal.measurement.zzej;
import com.google.android.gms.internal.measurement.zzes;

/**
 * A filter's result with the filter it came from: kind 0 an event filter (zzej), kind 1 a property
 * filter (zzes).
 */
public class FilterWrapper extends EventFilter {
    public final int kind;
    /**
     * Typed as Object, so readers must check kind before casting to zzej or zzes.
     */
    public final Object payload;

    public FilterWrapper(zzej eventFilter) {
        this.kind = 0;
        this.payload = eventFilter;
    }

    public FilterWrapper(zzes propertyFilter) {
        this.kind = 1;
        this.payload = propertyFilter;
    }
}
