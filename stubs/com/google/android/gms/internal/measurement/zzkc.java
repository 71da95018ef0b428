// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: a type a UTF-8 validator takes on.
package com.google.android.gms.internal.measurement;

public interface zzkc {
}
