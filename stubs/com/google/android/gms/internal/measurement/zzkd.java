// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: answers whether a flag is on.
package com.google.android.gms.internal.measurement;

public interface zzkd {
    boolean g(int flagId);
}
