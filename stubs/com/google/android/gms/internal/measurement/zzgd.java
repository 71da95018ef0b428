// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: the filter results of one run, written through its builder (y()): the flag and value bit
// sets as 64-bit words, the latest timestamps and the timestamp lists.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class zzgd extends ProtoMessage {
    public List<Long> values = new ArrayList<>();
    public List<Long> flags = new ArrayList<>();
    public List<zzfm> timestamps = new ArrayList<>();
    public List<zzgf> timestampLists = new ArrayList<>();

    public static zzjv y() {
        return new zzjv(new zzgd());
    }

    public static void H(zzgd message, List<Long> values) {
        message.values = new ArrayList<>(values);
    }

    public static void J(zzgd message, List<Long> flags) {
        message.flags = new ArrayList<>(flags);
    }

    public static void L(zzgd message, List<zzfm> timestamps) {
        message.timestamps = new ArrayList<>(timestamps);
    }

    public static void N(zzgd message, List<zzgf> timestampLists) {
        message.timestampLists = new ArrayList<>(timestampLists);
    }
}
