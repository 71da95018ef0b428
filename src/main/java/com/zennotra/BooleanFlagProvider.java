/*
 * Reports a flag id as set whenever zzgs.a returns non-zero for it; INSTANCE is a shared stateless
 * object.
 */
package com.zennotra;

import com.google.android.gms.internal.measurement.zzgs;
import com.google.android.gms.internal.measurement.zzkd;

public final class BooleanFlagProvider implements zzkd {

    public static final zzkd INSTANCE = new BooleanFlagProvider();

    @Override
    public final boolean g(int flagId) {
        return zzgs.a(flagId) != 0;
    }
}
