// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: the description of one entry, written through its builder (u()).
package com.google.android.gms.internal.firebase_auth_api;

public final class zziv extends ProtoMessage {
    public String typeName;
    public zzig data;
    public zzjk kind;
    public int length;

    public static zzzs u() {
        return new zzzs(new zziv());
    }

    public static void w(zziv message, String typeName) {
        message.typeName = typeName;
    }

    public static void x(zziv message, zzjk kind) {
        message.kind = kind;
    }

    public static void y(zziv message, zzig data) {
        message.data = data;
    }

    public static void z(zziv message, int length) {
        message.length = length;
    }
}
