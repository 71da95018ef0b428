// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: a script value, read as a number (c) or as text (e).
package com.google.android.gms.internal.measurement;

public interface zzap {
    /** The undefined value. */
    zzap b = new zzaq(null);

    Double c();

    String e();
}
