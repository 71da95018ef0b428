// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: the results of one filter set, written through its builder (u()): its id, whether it is
// new, the results stored before (B) and the current ones (A).
package com.google.android.gms.internal.measurement;

public final class zzfk extends ProtoMessage {
    public int id;
    public boolean enabled;
    public zzgd current;
    public zzgd stored;

    public static zzjv u() {
        return new zzjv(new zzfk());
    }

    public static void A(zzfk message, zzgd current) {
        message.current = current;
    }

    public static void B(zzfk message, zzgd stored) {
        message.stored = stored;
    }

    public static void C(zzfk message, boolean enabled) {
        message.enabled = enabled;
    }

    public static void y(zzfk message, int id) {
        message.id = id;
    }
}
