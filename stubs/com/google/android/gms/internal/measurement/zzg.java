// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: the context a script function runs in. Values here are constants, so a term evaluates to itself.
package com.google.android.gms.internal.measurement;

public class zzg {
    public zzap b(zzap term) {
        return term;
    }
}
