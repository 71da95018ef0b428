// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: a message builder. o is the message being written; p is set once it is built, and then the
// writer calls g() (copy) before writing again.
package com.google.android.gms.internal.firebase_auth_api;

public class zzzs {
    public ProtoMessage o;
    public boolean p;

    public zzzs(ProtoMessage message) {
        this.o = message;
    }

    public void g() {
        o = o.copy();
    }

    public ProtoMessage e() {
        p = true;
        return o;
    }
}
