// Stand-in for a Play services internal class (com.google.android.gms.internal.base), which can't be had
// here: a Handler on a given looper.
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;

public class zas extends Handler {
    public zas(Looper looper) {
        super(looper);
    }
}
