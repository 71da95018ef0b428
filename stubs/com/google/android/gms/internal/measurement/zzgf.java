// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: one filter's list of timestamps, written through its builder (w()).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class zzgf extends ProtoMessage {
    public int index;
    public List<Long> timestamps = new ArrayList<>();

    public static zzjv w() {
        return new zzjv(new zzgf());
    }

    public static void A(zzgf message, int index) {
        message.index = index;
    }

    public static void B(zzgf message, List<Long> timestamps) {
        message.timestamps = new ArrayList<>(timestamps);
    }
}
