// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: a message builder. o is the message being written; p is set once it is built (k()), and then
// the writer calls n() (copy) before writing again.
package com.google.android.gms.internal.measurement;

public class zzjv {
    public ProtoMessage o;
    public boolean p;

    public zzjv(ProtoMessage message) {
        this.o = message;
    }

    public void n() {
        o = o.copy();
    }

    public ProtoMessage k() {
        p = true;
        return o;
    }
}
