// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: a named script function, called with its context and arguments (a).
package com.google.android.gms.internal.measurement;

import java.util.List;

public abstract class zzai {
    public final String name;

    public zzai(String name) {
        this.name = name;
    }

    public abstract zzap a(zzg context, List<zzap> arguments);
}
