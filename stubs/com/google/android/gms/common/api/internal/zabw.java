// Stand-in for a Play services internal callback (com.google.android.gms.common.api.internal), which
// can't be had here.
package com.google.android.gms.common.api.internal;

/** Told when the services' update has finished. */
public abstract class zabw {
    public abstract void a();
}
