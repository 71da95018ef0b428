// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: the script runtime's services; p is its log.
package com.google.android.gms.internal.measurement;

public class zzt {
    public final LogSink p;

    public zzt(LogSink p) {
        this.p = p;
    }
}
