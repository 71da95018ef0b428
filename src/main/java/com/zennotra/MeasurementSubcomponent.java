/*
 * Wraps a zzkn, handing its l field to the superclass constructor and exposing the zzkn as
 * service.
 */
package com.zennotra;

import com.google.android.gms.measurement.internal.zzkn;

public class MeasurementSubcomponent extends com.google.android.gms.measurement.internal.d {

    public final zzkn service;

    public MeasurementSubcomponent(zzkn service) {
        super(service.l);
        this.service = service;
    }
}
