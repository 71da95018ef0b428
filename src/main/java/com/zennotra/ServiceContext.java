/*
 * Holds one given measurement service object for the code built on it.
 */
package com.zennotra;

import com.google.android.gms.measurement.internal.zzkn;

/**
 * The measurement service a part works for.
 */
public class ServiceContext {
    public final zzkn service;

    public ServiceContext(zzkn service) {
        this.service = service;
    }
}
