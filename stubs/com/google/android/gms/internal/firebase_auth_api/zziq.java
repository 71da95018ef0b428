// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: one entry of a zzir: its typed data (u), data (v), kind (y) and length (t).
package com.google.android.gms.internal.firebase_auth_api;

public final class zziq {
    private final TypedData typed;
    private final zzig data;
    private final zzjk kind;
    private final int length;

    public zziq(TypedData typed, zzig data, zzjk kind, int length) {
        this.typed = typed;
        this.data = data;
        this.kind = kind;
        this.length = length;
    }

    public TypedData u() {
        return typed;
    }

    public zzig v() {
        return data;
    }

    public zzjk y() {
        return kind;
    }

    public int t() {
        return length;
    }
}
