// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: one filter's latest timestamp, written through its builder (v()).
package com.google.android.gms.internal.measurement;

public final class zzfm extends ProtoMessage {
    public int index;
    public long timestamp;

    public static zzjv v() {
        return new zzjv(new zzfm());
    }

    public static void x(zzfm message, int index) {
        message.index = index;
    }

    public static void y(zzfm message, long timestamp) {
        message.timestamp = timestamp;
    }
}
